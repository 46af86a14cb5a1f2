/*
 * Receives taps on item rows from SectionAdapter, with the section and the index within it.
 */
package com.example.ksbk.mybaseproject.Util.sectioned;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int section, int position);
}
