/*
 * Order list screen with a TabLayout over a ViewPager fed by OrderViewPagerAdapter. start passes
 * the page to open. onCreate links the tabs to the pager and replaces each tab's content with a
 * view from createTabView, which reads titles from pagerAdapter. It then scrolls to the requested
 * page.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.gartarex.caipu.R;

public class MainOrderActivity extends BasicActivity {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
//当前页面yeshu
    private int initialPage = 3;
    /**
     * Must be created before createTabView runs, because that method reads page titles from it.
     */
    OrderViewPagerAdapter pagerAdapter;
    /**
     * page is the zero-based pager index that onCreate selects.
     */
    public static void start(Context context,int page) {
        context.startActivity(new Intent(context, MainOrderActivity.class).putExtra("page",page));
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_order);
        ButterKnife.bind(this);
        initToolbar();
//       修改抬头
        setTitle("我的订单");
        pagerAdapter = new OrderViewPagerAdapter(getSupportFragmentManager());
//     获取到当前页
        initialPage=getIntent().getIntExtra("page",0);
      // The cast relies on the TabLayout's first child being the LinearLayout strip that holds the
      // tabs; the divider drawable is set on that strip.
      LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
      linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.layout_divider_vertical));
      viewpager.setAdapter(pagerAdapter);
      // setupWithViewPager builds one tab per adapter page, so the loop below finds tabs to
      // customize only after this call.
      tabLayout.setupWithViewPager(viewpager);

        // A null tab is skipped rather than given a custom view.
        for (int i = 0; i < tabLayout.getTabCount(); i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i));
            }

        }
        // All three callbacks are empty, so selecting a tab has no extra effect beyond the pager
        // link.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

      // initialPage comes from the "page" extra, defaulting to 0; the page change is animated with
      // a smooth scroll.
      viewpager.setCurrentItem(initialPage,true);

    }
    /**
     * Inflates tab_order_item with no parent and sets its text to the adapter's title for that
     * index. It reuses the TabLayout's text color list, so the custom tabs take the same colors as
     * the default ones.
     */
    public View createTabView(int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_order_item, null);
        TextView text = (TextView) view.findViewById(R.id.text);
        TextView point = (TextView) view.findViewById(R.id.point);

        text.setText(pagerAdapter.getPageTitle(index));
        text.setTextColor(tabLayout.getTabTextColors());
        return view;
    }
}
