/*
 * Base activity whose subclasses get the back icon as toolbar navigation and a title setter that
 * also applies the toolbar background. onCreate only defers to the base class.
 */
package com.example.ksbk.mybaseproject.Activity.base;

import android.os.Bundle;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.ToolbarActivity;

public class BasicToolbarActivity extends ToolbarActivity {
    /**
     * 设置toolbar的标题
     * @param title  title
     */
    protected void setToolbarTitle(String title) {
        // The background is reapplied on every title change, so callers need not style the toolbar
        // themselves.
        getToolbar().setBackgroundResource(R.drawable.bg_toolbar);
        setTitle(title);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationIcon(R.drawable.back_icon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
