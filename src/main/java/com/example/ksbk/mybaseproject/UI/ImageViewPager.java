/*
 * A banner that holds the URLs, a pager with an adapter over them, and a row of dots mirroring the
 * current page. setImages fills the list, rebuilds the adapter and dots, and starts or stops the
 * repeating next task. The attach and detach callbacks restart or cancel that task. Page changes,
 * whether from swipes or from next, go through onPageSelected to showDot, so the dots never track
 * position on their own.
 */
package com.example.ksbk.mybaseproject.UI;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * An image banner with a dot per image. With autoPlay it moves to the next image every few seconds
 * and wraps round; a tap on an image reports its index and URL.
 */
public class ImageViewPager extends FrameLayout {

    /**
     * The time between automatic page moves, in milliseconds.
     */
    private static final long INTERVAL = 3000;

    private final ViewPager pager;
    private final LinearLayout dots;
    /**
     * This list is shared by the adapter and next; setImages clears and refills it rather than
     * replacing it.
     */
    private final List<String> urls = new ArrayList<>();
    private IndexedValueCallback<String> itemClick;
    /**
     * Kept so that onAttachedToWindow can restart the cycle after the view returns to a window.
     */
    private boolean autoPlay;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page: with 3 images, page 2 moves to (2 + 1) % 3 = 0. With 0 or 1
            // image it only reschedules itself.
            if (urls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
            }
            // Reposts itself unconditionally, so the cycle only ends through removeCallbacks.
            postDelayed(this, INTERVAL);
        }
    };

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot in step with both swipes and automatic moves.
                showDot(position);
            }
        });
    }

    public void setImages(List<String> images, boolean autoPlay) {
        urls.clear();
        urls.addAll(images);
        // A new adapter every time makes the pager drop the pages built from the old list.
        pager.setAdapter(new ImageAdapter());
        dots.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(getContext());
            // Dots are 6dp wide with 3dp margins on each side, so adjacent dots are 6dp apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            dots.addView(dot, params);
        }
        // The first dot is marked by hand here, because showDot would otherwise only run on a
        // later page change.
        showDot(0);
        this.autoPlay = autoPlay;
        // Cancelling first stops a second setImages from running two cycles at once.
        removeCallbacks(next);
        if (autoPlay) {
            postDelayed(next, INTERVAL);
        }
    }

    public void setDotVisibility(int visibility) {
        dots.setVisibility(visibility);
    }

    public void setItemClick(IndexedValueCallback itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same cancel-then-post keeps a reattach from doubling the cycle.
        removeCallbacks(next);
        if (autoPlay) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle while detached, so it does not keep posting to a view that is off
        // screen.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    /**
     * Rebuilds every dot's oval: the current one opaque white, the others white at about half
     * alpha (0x80).
     */
    private void showDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(shape);
        }
    }

    /**
     * Rounds the dp value times the density; for example, 8dp at density 2.75 is 22px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(urls.get(position)).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null) {
                        // The URL is read from the list at tap time, together with the index.
                        itemClick.deliver(position, urls.get(position));
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
