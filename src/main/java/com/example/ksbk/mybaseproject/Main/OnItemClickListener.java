package com.example.ksbk.mybaseproject.Main;

/**
 * Click callback that reports an item's type together with its position; the home pages also take
 * refresh through it.
 */
public interface OnItemClickListener {
    default void onItemClick(int type, int position) {
    }

    default void refresh(int type, int position) {
    }
}
