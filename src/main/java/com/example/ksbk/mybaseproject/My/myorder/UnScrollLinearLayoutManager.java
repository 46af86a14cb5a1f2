/*
 * LinearLayoutManager that reports it cannot scroll in either direction, so a RecyclerView using
 * it never scrolls its own items.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class UnScrollLinearLayoutManager extends LinearLayoutManager {
    public UnScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
