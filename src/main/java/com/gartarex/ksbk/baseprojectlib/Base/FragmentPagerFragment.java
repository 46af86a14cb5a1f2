/*
 * onCreateView builds the whole layout in code. addFragments fills the page list, configureTab
 * makes one tab per page, and two listeners keep the selected tab and the pager position in step
 * both ways. configureTabLayout styles the bar and decides whether it sits below or above the
 * pager. Every page change, whether from a swipe or a tap, ends in onPageSelected, which
 * subclasses can override.
 */
package com.gartarex.ksbk.baseprojectlib.Base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with a tab bar; each tab's custom view holds an icon (android.R.id.icon)
 * above its text (android.R.id.text1). The int argument "page" picks the first page shown.
 */
public class FragmentPagerFragment extends Fragment {

    private final List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager(getActivity());
        // FragmentPagerAdapter attaches its pages to a container by the container's id, and a view
        // built in code has none.
        viewPager.setId(View.generateViewId());
        tabLayout = new TabLayout(getActivity());

        // Cleared first so that, if onCreateView runs again, the pages are not added a second
        // time.
        fragments.clear();
        addFragments(fragments);
        // Keeps every page alive while the user swipes, so no page is torn down and rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.addTab(configureTab(i, tabLayout));
        }
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                FragmentPagerFragment.this.onPageSelected(position);
            }
        });
        // This listener makes a tab tap switch the pager; the page change listener above
        // highlights the matching tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // A height of 0 with weight 1 lets the pager take all the space the tab bar leaves.
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (configureTabLayout(tabLayout)) {
            root.addView(viewPager, pagerParams);
            root.addView(tabLayout, tabParams);
        } else {
            root.addView(tabLayout, tabParams);
            root.addView(viewPager, pagerParams);
        }

        int page = getArguments() == null ? 0 : getArguments().getInt("page", 0);
        // Only pages 1 to size minus 1 move the pager, since page 0 is shown already. With three
        // pages, page 2 jumps to the last page and page 3 is ignored.
        if (page > 0 && page < fragments.size()) {
            // Goes through the overridable method, so an override that skips super also skips this
            // jump.
            onPageSelected(page);
        }
        return root;
    }

    /**
     * The pages, in tab order.
     */
    protected void addFragments(List<Fragment> fragments) {
    }

    /**
     * A new tab whose custom view holds the icon and text views.
     */
    protected TabLayout.Tab configureTab(int index, TabLayout tabLayout) {
        LinearLayout view = new LinearLayout(tabLayout.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(tabLayout.getContext());
        // Standard ids, so a subclass can find these views with findViewById on the tab's custom
        // view.
        icon.setId(android.R.id.icon);
        view.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(tabLayout.getContext());
        text.setId(android.R.id.text1);
        view.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tabLayout.newTab().setCustomView(view);
    }

    /**
     * Sets up the tab bar: fixed, equal tabs, no indicator.
     *
     * @return true to put the tab bar below the pages, false above them
     */
    protected boolean configureTabLayout(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // A height of 0 hides the selection line under the tabs.
        tabLayout.setSelectedTabIndicatorHeight(0);
        return true;
    }

    /**
     * Shows the page; also told when the user switches pages.
     */
    public void onPageSelected(int page) {
        // A swipe calls this with the page already current, and the check stops it from setting
        // the page again. The jump runs without animation.
        if (viewPager != null && viewPager.getCurrentItem() != page) {
            viewPager.setCurrentItem(page, false);
        }
    }
}
