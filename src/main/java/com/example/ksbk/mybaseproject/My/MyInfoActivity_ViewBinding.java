/*
 * ButterKnife binding for MyInfoActivity. It assigns the four display fields from views found in
 * source and attaches a debouncing click listener to each of the eight clickable views. Every
 * listener forwards to the activity's single onClick, which switches on the view id. The clickable
 * views are kept in fields so that unbind can detach their listeners and drop the references;
 * unbind works only once.
 */
package com.example.ksbk.mybaseproject.My;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
    protected T target;

    /**
     * These references exist only so unbind can remove the listeners it attached; the activity
     * never reads them.
     */
    private View avatorLayout;
    private View nickLayout;
    private View sexLayout;
    private View describeLayout;
    private View logoutView;
    private View validationLayout;
    private View payPwdLayout;
    private View loginPwdLayout;

    /**
     * findRequiredViewAsType and findRequiredView fail when an id is missing from the inflated
     * layout or has the wrong type, so the layout must contain all twelve ids. The description
     * strings only name the field or method in that failure message.
     */
    public MyInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.my_avator = Utils.findRequiredViewAsType(source, R.id.my_avator, "field 'my_avator'", ShapeImageView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
        avatorLayout = Utils.findRequiredView(source, R.id.layout_avator, "method 'onClick'");
        // The debouncing wrapper drops further clicks until the current one has been handled, so a
        // quick double tap does not open a screen twice.
        avatorLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        nickLayout = Utils.findRequiredView(source, R.id.layout_nick, "method 'onClick'");
        nickLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        sexLayout = Utils.findRequiredView(source, R.id.layout_sex, "method 'onClick'");
        sexLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        describeLayout = Utils.findRequiredView(source, R.id.layout_describe, "method 'onClick'");
        describeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        logoutView = Utils.findRequiredView(source, R.id.out, "method 'onClick'");
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        validationLayout = Utils.findRequiredView(source, R.id.layout_validation, "method 'onClick'");
        validationLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        payPwdLayout = Utils.findRequiredView(source, R.id.layout_update_pay_pwd, "method 'onClick'");
        payPwdLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        loginPwdLayout = Utils.findRequiredView(source, R.id.layout_update_login_pwd, "method 'onClick'");
        loginPwdLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Clears the activity's view fields and detaches each listener so the views no longer hold the
     * activity. A second call finds target null and throws.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.my_avator = null;
        target.tv_nickname = null;
        target.tv_sex = null;
        target.tv_describe = null;

        avatorLayout.setOnClickListener(null);
        avatorLayout = null;
        nickLayout.setOnClickListener(null);
        nickLayout = null;
        sexLayout.setOnClickListener(null);
        sexLayout = null;
        describeLayout.setOnClickListener(null);
        describeLayout = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        validationLayout.setOnClickListener(null);
        validationLayout = null;
        payPwdLayout.setOnClickListener(null);
        payPwdLayout = null;
        loginPwdLayout.setOnClickListener(null);
        loginPwdLayout = null;

        // Nulling target last is what makes a repeated unbind detectable by the check above.
        this.target = null;
    }
}
