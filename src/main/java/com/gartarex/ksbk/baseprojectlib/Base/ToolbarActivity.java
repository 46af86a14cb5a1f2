/*
 * Both setContentView overrides first build a vertical frame of toolbar and content area, then put
 * the screen's layout into the content area. The toolbar becomes the support action bar, so option
 * menus show on it. Toolbar, title view and content frame exist only after setContentView, so
 * initToolbar, setToolbarTitle, setTitle and the getters must run after it. Each setContentView
 * call builds a fresh frame that replaces the previous one.
 */
package com.gartarex.ksbk.baseprojectlib.Base;

import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartarex.ksbk.baseprojectlib.ProjectConfig;

/**
 * An activity whose content sits below a toolbar with a centred title; the navigation icon
 * goes back.
 */
public class ToolbarActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleView;
    private FrameLayout contentView;

    @Override
    public void setContentView(int layoutResID) {
        createFrame();
        // attachToRoot true adds the inflated views straight into the content frame.
        getLayoutInflater().inflate(layoutResID, contentView, true);
    }

    @Override
    public void setContentView(View view) {
        createFrame();
        contentView.addView(view);
    }

    /**
     * Sets the layout as the content; the toolbar shows only when asked.
     */
    public void setContentLayout(int layoutId, boolean showToolbar) {
        setContentView(layoutId);
        // GONE frees the toolbar's height, and the weighted content frame takes it.
        toolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
    }

    private void createFrame() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        // Zero insets keep the title centred across the full width instead of placing it after the
        // start inset.
        toolbar.setContentInsetsRelative(0, 0);
        titleView = new TextView(this);
        titleView.setSingleLine(true);
        titleView.setTextSize(18);
        toolbar.addView(titleView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TypedValue size = new TypedValue();
        // Uses the theme's action bar height; a theme without that attribute leaves the toolbar at
        // its content height.
        int height = getTheme().resolveAttribute(android.R.attr.actionBarSize, size, true)
                ? TypedValue.complexToDimensionPixelSize(size.data, getResources().getDisplayMetrics())
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, size, true);
        toolbar.setBackgroundColor(size.data);
        contentView = new FrameLayout(this);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        // The toolbar is the action bar, so the screens' option menus show on it.
        setSupportActionBar(toolbar);
        // Stops the action bar from drawing its own title next to titleView.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation clicks go through onBackPressed, so overriding that method also
                // changes what the toolbar's back icon does.
                onBackPressed();
            }
        });
    }

    /**
     * Applies the app's title colour and back icon (ProjectConfig).
     */
    protected void initToolbar() {
        // A zero value leaves the toolbar's default colour or icon.
        if (ProjectConfig.titleColor != 0) {
            titleView.setTextColor(ProjectConfig.titleColor);
        }
        if (ProjectConfig.backIcon != 0) {
            setNavigationIcon(ProjectConfig.backIcon);
        }
    }

    protected void initToolbar(int titleRes, boolean hasBackBtn) {
        initToolbar();
        // getText keeps any styling in the string resource.
        setToolbarTitle(getText(titleRes), hasBackBtn);
    }

    /**
     * Shows the title; with hasBackBtn the back icon too, else none.
     */
    public void setToolbarTitle(CharSequence title, boolean hasBackBtn) {
        titleView.setText(title);
        if (!hasBackBtn) {
            toolbar.setNavigationIcon(null);
        } else if (toolbar.getNavigationIcon() == null) {
            setNavigationIcon(ProjectConfig.backIcon != 0 ? ProjectConfig.backIcon : android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        }
    }

    /**
     * The action bar's own title is off, so a title set here shows in the title view.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    public void setNavigationIcon(int res) {
        toolbar.setNavigationIcon(res);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
