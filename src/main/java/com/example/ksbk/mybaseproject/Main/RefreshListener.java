/*
 * Routes OnItemClickListener's refresh to onRefresh through a default method, so an implementer
 * writes only onRefresh and both calls reach it.
 */
package com.example.ksbk.mybaseproject.Main;

/**
 * A home page that reloads on onRefresh; refresh, as the home screen calls it on each page, comes
 * here.
 */
public interface RefreshListener extends OnItemClickListener {
    void onRefresh(int tag, int position);

    @Override
    default void refresh(int tag, int position) {
        onRefresh(tag, position);
    }
}
