/*
 * Order list screen linking a TabLayout to a ViewPager of OrderViewPagerAdapter pages. It styles
 * the tab strip with dividers between tabs and checks tabHandler on each tab selection.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.gartarex.caipu.R;

public class MyOrderActivity extends BasicActivity {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Checked for null on tab selection; the interface declares no methods, so there is nothing to
     * call on it.
     */
    private TabSelectionHandler tabHandler;
    public interface TabSelectionHandler {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        setToolbarTitle("我的订单", true);
//        修改tab间的样式
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        // SHOW_DIVIDER_MIDDLE draws dividers only between tabs, not at the ends;
        // setDividerPadding(20) is in pixels.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(20);
        // The adapter must be set before setupWithViewPager so the tabs are built from its pages.
        viewpager.setAdapter(new OrderViewPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewpager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (MyOrderActivity.this.tabHandler != null) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


}
