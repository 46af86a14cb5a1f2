package com.example.ksbk.mybaseproject.Main;

/**
 * Click callback that reports an item's type together with its position.
 */
public interface OnItemClickListener {
    void onItemClick(int type, int position);
}
