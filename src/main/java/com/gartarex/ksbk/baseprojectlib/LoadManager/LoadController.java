/*
 * LoadMoreAdapter implements this, so screens can trigger a reload without knowing the adapter
 * type.
 */
package com.gartarex.ksbk.baseprojectlib.LoadManager;

/**
 * Reloads a paged list from its first page.
 */
public interface LoadController {
    void refresh();
}
