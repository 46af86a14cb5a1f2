/*
 * onCreateView builds a toolbar above a content frame and hands the frame to initView before
 * returning the root. Subclasses therefore add their views to that frame, not to the container the
 * fragment receives. The toolbar is not made an action bar: its menu clicks go straight to the
 * fragment's onOptionsItemSelected, and its navigation click goes to the host activity's
 * onBackPressed.
 */
package com.gartarex.ksbk.baseprojectlib.Base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A fragment with its own toolbar above a content frame; subclasses fill the frame in initView.
 */
public class ToolbarFragment extends Fragment {

    private Toolbar toolbar;
    private TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(getActivity());
        titleView = new TextView(getActivity());
        titleView.setSingleLine(true);
        titleView.setTextSize(18);
        toolbar.addView(titleView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the fragment to be attached, since getActivity returns null otherwise.
                getActivity().onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        TypedValue size = new TypedValue();
        // Same height as an action bar when the theme defines actionBarSize, else the toolbar's
        // content height.
        int height = getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, size, true)
                ? TypedValue.complexToDimensionPixelSize(size.data, getResources().getDisplayMetrics())
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        FrameLayout content = new FrameLayout(getActivity());
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The content frame is empty here; whatever initView adds fills the height under the
        // toolbar.
        initView(inflater, content);
        return root;
    }

    /**
     * Puts the fragment's views into the content frame.
     */
    protected void initView(LayoutInflater inflater, ViewGroup container) {
    }

    public void setToolbarTitle(int titleRes, boolean hasBackBtn) {
        // Requires onCreateView to have run, since titleView and toolbar are created there.
        titleView.setText(titleRes);
        if (hasBackBtn) {
            toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    public void hideToolbar() {
        // The weighted content frame then takes the whole height.
        toolbar.setVisibility(View.GONE);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public Activity getHostActivity() {
        return getActivity();
    }
}
