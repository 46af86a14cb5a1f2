/*
 * Connects the GetDepositActivity view fields to views in the inflated layout and routes clicks on
 * all_money and btn_confirm to its onViewClicked. The constructor fills the fields and installs
 * debouncing click listeners, which suppress rapid repeat taps. unbind reverses both and may run
 * only once.
 */
package com.example.ksbk.mybaseproject.My;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class GetDepositActivity_ViewBinding<T extends GetDepositActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    protected T target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the target
     * fields are nulled.
     */
    private View viewAllMoney;

    private View viewBtnConfirm;

    public GetDepositActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
        View view;
        // The view is looked up untyped first because it is both stored in a field and given a
        // listener; castView then checks that it is an EditText.
        view = Utils.findRequiredView(source, R.id.all_money, "field 'allMoney' and method 'onViewClicked'");
        target.allMoney = Utils.castView(view, R.id.all_money, "field 'allMoney'", EditText.class);
        viewAllMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The confirm button goes through the same onViewClicked, which branches on the view id.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMoney = null;
        target.etMoney = null;
        target.allMoney = null;
        target.btnConfirm = null;

        viewAllMoney.setOnClickListener(null);
        viewAllMoney = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;

        this.target = null;
    }
}
