/*
 * Account balance screen that binds the balance text, the amount input and four buttons, then sets
 * the toolbar title. The binding class routes all four button clicks to the single onClick, which
 * picks a branch by the clicked view's id.
 */
package com.example.ksbk.mybaseproject.Activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

public class BalanceActivity extends BasicActivity {

    @BindView(R.id.account_balance)
    TextView accountBalance;
    @BindView(R.id.recharge_record)
    Button rechargeRecord;
    @BindView(R.id.encashmentbutton)
    Button encashmentbutton;
    @BindView(R.id.recharge_money)
    EditTextPlus rechargeMoney;
    @BindView(R.id.recharge_imm)
    Button rechargeImm;
    @BindView(R.id.recharge_transfer)
    Button rechargeTransfer;

    /**
     * The binding class wires each listed id to call this method with the clicked view, so its
     * getId() picks the case.
     */
    @OnClick({R.id.recharge_record, R.id.encashmentbutton, R.id.recharge_imm, R.id.recharge_transfer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recharge_record:
                break;
            case R.id.encashmentbutton:
                break;
            case R.id.recharge_imm:
                break;
            case R.id.recharge_transfer:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        // Bound right after setContentView so the lookups find this layout's views.
        ButterKnife.bind(this);
        initToolbar(R.string.myaccount_myaccount,true);
    }

}
