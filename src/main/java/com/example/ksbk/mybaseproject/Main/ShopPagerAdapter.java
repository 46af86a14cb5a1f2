/*
 * Pager adapter whose pages are ready-made views: instantiateItem adds the view at a position to
 * the container and returns that same view as the page key, and destroyItem removes it. Because
 * the view is its own key, isViewFromObject compares by identity. The page count comes from
 * titles, so pageViews needs an entry for every title index.
 */
package com.example.ksbk.mybaseproject.Main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/*
pager适配器
*/
public class ShopPagerAdapter extends PagerAdapter {
    private List<View> pageViews = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }
}
