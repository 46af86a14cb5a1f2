/*
 * Shows a full-screen ViewPager of images from paths, starting at position, with a delete label
 * overlaid at the bottom. The adapter creates and drops image pages as the pager asks. The delete
 * click closes the dialog and then passes the pager's current index to whatever listener is set at
 * that moment.
 */
package com.example.ksbk.mybaseproject.UI;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The picked images full screen, opened at one of them; the delete button reports the index of
 * the image shown and closes the preview.
 */
public class ImagePreviewDialog extends Dialog {

    public interface OnDeleteListener {
        void onDelete(int index);
    }

    private OnDeleteListener onDeleteListener;

    /**
     * The adapter reads paths live, so the list must not change while the dialog is open.
     */
    public ImagePreviewDialog(Context context, final ArrayList<String> paths, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        final ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, which is why destroyItem can
                // remove it directly.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // getContext() resolves to the dialog's context here, because PagerAdapter has
                // none of its own.
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(getContext()).load(paths.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This is called after setAdapter so that the position is checked against the adapter's
        // count.
        pager.setCurrentItem(position);
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setTextColor(0xFFFFFFFF);
        delete.setBackgroundColor(0xFFD32F2F);
        // 12dp vertical and 24dp horizontal padding; for example, 36px by 72px at density 3.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        delete.setPadding(padding * 2, padding, padding * 2, padding);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager still holds its current item after dismiss, so the index read next is
                // the one that was on screen.
                dismiss();
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(pager.getCurrentItem());
                }
            }
        });
        // Added after the pager, so it draws on top of the images.
        root.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    /**
     * Read at click time, so the listener may be set any time before the tap.
     */
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }
}
