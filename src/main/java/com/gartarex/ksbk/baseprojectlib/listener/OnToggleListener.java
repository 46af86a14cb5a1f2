/*
 * Reports a change to an open or closed state, with the source object.
 */
package com.gartarex.ksbk.baseprojectlib.listener;

public interface OnToggleListener {
    void onChanged(boolean open, Object view);
}
