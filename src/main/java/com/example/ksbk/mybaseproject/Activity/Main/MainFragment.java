/*
 * Builds a four-page tab bar on top of FragmentPagerFragment. addFragments supplies the page
 * fragments and configureTab styles each tab by the same index, so the order of the two must
 * agree. newInstance stores the starting page in the "page" argument. MainActivity also calls
 * onPageSelected directly, and each selected index is logged after the base class handles it.
 */
package com.example.ksbk.mybaseproject.Activity.Main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.ksbk.mybaseproject.Fruit.FruitFragment;
import com.example.ksbk.mybaseproject.Main.MainNewFragment;
import com.example.ksbk.mybaseproject.My.MyFragment;
import com.example.ksbk.mybaseproject.SeaFood.SeaFoodFragment;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.FragmentPagerFragment;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.List;

public class MainFragment extends FragmentPagerFragment {
    /**
     * The page goes into the arguments Bundle so it survives fragment recreation; -1 is passed
     * through unchanged.
     */
    public static MainFragment newInstance(int page){
        Bundle arg=new Bundle();
        arg.putInt("page",page);
        MainFragment fragment=new MainFragment();
        fragment.setArguments(arg);
        return fragment;
    }
    @Override
    protected TabLayout.Tab configureTab(int index, TabLayout tabLayout) {
        // The base tab must have a custom view containing android.R.id.icon, or findViewById
        // returns null and the next line throws.
        TabLayout.Tab tab=super.configureTab(index,tabLayout);
        ImageView icon=tab.getCustomView().findViewById(android.R.id.icon);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams=icon.getLayoutParams();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the icon takes its drawable's own size and
        // CENTER_CROP applies within it.
        layoutParams.width=-2;
        layoutParams.height=-2;
        icon.setLayoutParams(layoutParams);
        // Indexes follow the order in addFragments; an index outside 0 to 3 leaves the base tab
        // unchanged.
        switch (index){
            case 0:
                tab.setIcon(R.drawable.botbar_home_icon);
                tab.setText("首页");
                break;
            case 1:
                tab.setIcon(R.drawable.botbar_seafish_icon);
                tab.setText("生鲜谱");
                break;
            case 2:
                tab.setIcon(R.drawable.botbar_fruit_icon);
                tab.setText("鲜果谱");
                break;
            case 3:
                tab.setIcon(R.drawable.botbar_mine_icon);
                tab.setText(R.string.my_center);
                break;
        }
        return tab;
    }

    @Override
    protected void addFragments(List<Fragment> fragments) {
        // This order fixes each page's index, which configureTab and onPageSelected rely on.
        fragments.add(new MainNewFragment());
        fragments.add(new SeaFoodFragment());
        fragments.add(new FruitFragment());
        fragments.add(new MyFragment());
    }

    @Override
    protected boolean configureTabLayout(TabLayout tabLayout) {
        // A colour state list lets the tab text colour change with the tab's state; it is set
        // before the base configuration runs.
        tabLayout.setTabTextColors(getResources().getColorStateList(R.color.normal_title));

        return super.configureTabLayout(tabLayout);
    }
    @Override
    public void onPageSelected(int page) {
        // The base class handles the change first; the log line only records the index.
        super.onPageSelected(page);
        ToastUtil.log("当前选中页面为="+page);
    }
}
