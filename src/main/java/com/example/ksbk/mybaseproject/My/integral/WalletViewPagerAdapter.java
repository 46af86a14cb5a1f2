/*
 * Supplies four pages, one per title; each page is a new IntegralFragment given its index as the
 * "position" argument. The page count and the tab titles both come from titles, so adding a title
 * adds a page.
 */
package com.example.ksbk.mybaseproject.My.integral;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 类描述：
 * 钱包主页viewpager
 */
public class WalletViewPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = {"全部", "最近1周", "最近1月", "最近1季"};

    public WalletViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built on each call; the pager's FragmentManager decides when to ask
        // for one.
        IntegralFragment walletFragment = new IntegralFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        walletFragment.setArguments(bundle);
        return walletFragment;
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
