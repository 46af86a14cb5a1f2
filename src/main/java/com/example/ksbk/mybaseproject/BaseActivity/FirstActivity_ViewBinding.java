/*
 * ButterKnife binding for FirstActivity. The constructor finds the pager, the login button and the
 * dot row in the source view and stores them in the target's fields. Login taps go through a
 * debouncing listener to target.onClick. unbind clears those fields and the click listener, and
 * may be called only once.
 */
package com.example.ksbk.mybaseproject.BaseActivity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class FirstActivity_ViewBinding<T extends FirstActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from this same view.
     */
    private View loginClickView;

    public FirstActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        View view;
        // Throws when the view is missing, with a message that names the field and the method that
        // need it.
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
        loginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.pointLayout = Utils.findRequiredViewAsType(source, R.id.point_layout, "field 'pointLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewpager = null;
        target.login= null;
        target.pointLayout = null;

        loginClickView.setOnClickListener(null);
        loginClickView = null;

        this.target = null;
    }
}
