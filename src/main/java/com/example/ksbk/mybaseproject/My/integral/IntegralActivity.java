/*
 * Shows the points balance passed in the "integration" extra above four tabs of point records, one
 * page per tab from WalletViewPagerAdapter. onCreate reads the extra and falls back to "0" when it
 * is missing or empty. It then binds the views and calls setupTabs. setupTabs adds dividers
 * between the tab views, attaches the pager and writes the balance.
 */
package com.example.ksbk.mybaseproject.My.integral;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.gartarex.caipu.R;

/**
 * 类描述：
 * 钱包主页面
 */
public class IntegralActivity extends BasicActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tv_sum)
    TextView sum;

    private String integration = "0";

    public void setupTabs() {
        // The TabLayout's first child is taken as the strip holding the tab views; the cast fails
        // if it is not a LinearLayout.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(13);
        WalletViewPagerAdapter walletViewPagerAdapter = new WalletViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(walletViewPagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        sum.setText(integration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_integral);
        integration = getIntent().getStringExtra("integration");
        if (TextUtils.isEmpty(integration)) integration = "0";
        // Binding must come before setupTabs, which uses every bound field.
        ButterKnife.bind(this);
        setTitle("积分");
        initToolbar();
        setupTabs();
    }
}
