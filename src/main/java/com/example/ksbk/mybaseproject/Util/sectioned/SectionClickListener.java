/*
 * Receives taps on SectionAdapter header or footer rows; header is true for headers.
 */
package com.example.ksbk.mybaseproject.Util.sectioned;

import android.view.View;

public interface SectionClickListener {
    void onSectionClick(View view, int section, boolean header);
}
