/*
 * Emoji panel with a tab strip, a ViewPager of emoji pages and a send button. Pages come from the
 * emojiPages list. attachTo builds the tab headers, installs the adapter and adds the panel to the
 * given parent, so pages must be in the list before that call. Tab clicks move the pager and page
 * swipes select the matching tab, which keeps the two in step. The send button only forwards the
 * click to the submit listener.
 */
package com.example.baseuilib.Emoji;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.baseuilib.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiModule extends LinearLayout {
    private EditSubmitListener submitListener;
    private LayoutInflater inflater;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<EmojiPage> emojiPages = new ArrayList<>();
    private EmojiItemClickListener itemClickListener;

    public EmojiModule(Context context) {
        super(context);
        initViews(context);
    }

    public EmojiModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.uilib_emoji_tab_group, this, true);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.uilib_tab);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //设置当前
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // With one page or none, no tabs are created, so the bound check keeps getTabAt
                // from returning null.
                if (position < tabLayout.getTabCount()) tabLayout.getTabAt(position).select();
            }
        });

        // 设置发送按钮的点击事件
        findViewById(R.id.uilib_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置发送按钮上游的监听
                if (submitListener != null) submitListener.onSubmitClick(v);
            }
        });
    }

    /**
     * Each position gets a freshly built view from its page, added to the container on instantiate
     * and removed on destroy. A page scrolled away and back is therefore rebuilt through
     * createPageView.
     */
    private class EmojiPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return emojiPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The view itself is the key object returned by instantiateItem, hence the identity
            // check.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EmojiPage page = emojiPages.get(position);
            View view = page.createPageView(getContext());

            container.addView(view);
            return view;
        }
    }

    public void attachTo(ViewGroup ancestor) {
        // With zero or one page the tab strip is set INVISIBLE rather than GONE, so it still takes
        // up its space in the layout.
        if (emojiPages.size() > 1) {
            //超过了一个tab,才显示头部的tab,否则隐藏
            for (EmojiPage page : emojiPages) {
                View emojiTab = page.createTabView(getContext());
                tabLayout.addTab(tabLayout.newTab().setCustomView(emojiTab));
            }
        } else tabLayout.setVisibility(INVISIBLE);

        viewPager.setAdapter(new EmojiPagerAdapter());

        // Call this only once: a second call would add the tabs again, and addView throws when
        // this view already has a parent.
        ancestor.addView(this);
    }

    /**
     * Only pages already in the list get the listener; the field keeps it, but no page added later
     * receives it from here.
     */
    public void setOnItemClickListener(EmojiItemClickListener listener) {
        itemClickListener = listener;
        for (EmojiPage page : emojiPages) {
            page.setItemClickListener(itemClickListener);
        }
    }

    public void setSubmitListener(EditSubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
