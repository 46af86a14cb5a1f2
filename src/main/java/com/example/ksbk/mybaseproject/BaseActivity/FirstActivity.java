/*
 * First-run introduction pager. Subclasses fill pageViews in setupData. onCreate then adds one dot
 * per page and attaches a pager over the same views, and it shows the login button only on the
 * last page, which leads to the main screen. Entering stores "first_in" as false so GuideActivity
 * skips this screen next time; with no pages the activity goes straight to the main screen.
 */
package com.example.ksbk.mybaseproject.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.ActivityTargets;
import com.example.ksbk.mybaseproject.common.PrivateSettings;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FirstActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.point_layout)
    LinearLayout pointLayout;

    /**
     * Shared by the pager adapter and the dot row; setupData must fill it before addPageIndicators
     * runs, because the number of dots is fixed at that moment.
     */
    List<View> pageViews = new ArrayList<>();
    /**
     * A subclass can set this to false before onCreate runs to hide the dot row.
     */
    protected boolean showIndicators = true;

    /**
     * Hook where subclasses add their page views; this version adds none, which sends the user
     * straight to the main screen.
     */
    protected void setupData() {
    }

    /**
     * The dot for page i is the i-th child of pointLayout, and updatePageIndicators depends on
     * that order.
     */
    private void addPageIndicators() {
        for (int i = 0; i < pageViews.size(); i++) {
            AppCompatImageView imageView = new AppCompatImageView(context);
            imageView.setImageResource(R.drawable.circle_white_10);
            imageView.setPadding(10, 10, 10, 10);
            pointLayout.addView(imageView);
        }
        updatePageIndicators();
    }

    private void updatePageIndicators() {
        for (int i = 0; i < pageViews.size(); i++) {
            AppCompatImageView pointView = (AppCompatImageView) pointLayout.getChildAt(i);
            // The current page's dot uses circle_white_10 and every other dot uses
            // circle_trans_10; e.g. with three pages on page 1, dots 0 and 2 get circle_trans_10.
            if (i == viewpager.getCurrentItem()) {
                pointView.setImageResource(R.drawable.circle_white_10);
            } else {
                pointView.setImageResource(R.drawable.circle_trans_10);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_first);
        ButterKnife.bind(this);
        // Written with commit, synchronously, before any page is shown, so leaving early still
        // counts as having seen the intro.
        PrivateSettings.getPrivateSettings(context).edit().putBoolean("first_in",false).commit();//第一次进入
        if (!showIndicators){
            pointLayout.setVisibility(View.GONE);
        }

        setupData();
        addPageIndicators();
        if (pageViews.size() == 0){//没有视图
            goToMain();
        }

        // Still runs after goToMain, because finish takes effect only after onCreate returns.
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The login button shows only on the last page; e.g. with 3 pages, position 2
                // shows it while 0 and 1 hide it, and INVISIBLE keeps its layout space.
                if (position == pageViews.size()-1){
                    login.setVisibility(View.VISIBLE);
                }else {
                    login.setVisibility(View.INVISIBLE);
                }

                updatePageIndicators();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The pages are the prebuilt views themselves, so isViewFromObject compares by identity and
     * instantiateItem returns the view it just added.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return pageViews.get(position);
        }
    };

    @OnClick(R.id.login)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.login:
                goToMain();
                break;
        }
    }

    /**
     * finish removes this screen, so pressing back from the main screen does not return to the
     * intro.
     */
    private void goToMain() {
        startActivity(new Intent(context, ActivityTargets.mainActivity));
        finish();
    }

}
