/*
 * Feeds a ViewPager four order tabs. Each page is a new PayFragment whose arguments carry its
 * index, and the page count and titles both come from the titles array, so adding a title adds a
 * page.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class OrderViewPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = {"待付款", "待发货", "待确认", "待评价"};

    public OrderViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new PayFragment();
        Bundle b = new Bundle();
        // PayFragment reads this key when it creates its view and sends position + 1 to the server
        // as the order type.
        b.putInt("position", position);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
