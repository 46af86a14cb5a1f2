/*
 * Lets the user withdraw part of an account balance that arrives as the "money" intent extra.
 * onCreate shows that balance, and onViewClicked checks the typed amount against it.
 * checkPayPassword then asks the server whether a pay password exists. If one exists,
 * showPayPasswordDialog checks the entered password on the server. Only after a correct answer
 * does withdraw post the amount, so the three requests always run in that order, each started from
 * the previous one's success callback.
 */
package com.example.ksbk.mybaseproject.My;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.My.myorder.ChangePayPwdActivity;
import com.example.ksbk.mybaseproject.Pay.PayPwdDialog;
import com.example.ksbk.mybaseproject.Util.GenderDialog;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDepositActivity extends BasicActivity {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_money)
    EditText etMoney;
    /**
     * Bound as an EditText but used only as a click target: tapping it fills etMoney with the
     * whole balance.
     */
    @BindView(R.id.all_money)
    EditText allMoney;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Raw balance text from the intent; null or empty when the caller passed nothing, which
     * showMoney turns into "0.00".
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_deposit);
        ButterKnife.bind(this);
        initToolbar();
        setToolbarTitle("提现", true);
        // Must run before showMoney, which reads this field to fill tvMoney.
        money=   getIntent().getStringExtra("money");
        showMoney();
    }

    /**
     * tvMoney always ends up holding number text, so the later parseDouble calls read either the
     * passed balance or "0.00", as long as the caller's string is numeric.
     */
    private void showMoney() {
        if (!TextUtils.isEmpty(money)){
            tvMoney.setText(money);
        }else {
            tvMoney.setText("0.00");
        }
    }

    /**
     * One handler for both bound views, told apart by view id.
     */
    @OnClick({R.id.all_money, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_money:
                // Reads the displayed text, not the field, so a missing balance is read as "0.00".
                String money = tvMoney.getText().toString();
                // Amounts above 1000 are not copied. For example, 1500.00 shows a toast and leaves
                // etMoney untouched, while 800.00 is copied in.
                if (Double.parseDouble(money)>1000){
                    ToastUtil.show(context,"超过提现范围");
                }else {
                etMoney.setText(money);
                // Puts the cursor after the last character of the copied amount.
                etMoney.setSelection(money.length());
                }
                break;
            case R.id.btn_confirm:
                double money1;
                double getMoney;

                // Both values are parsed in one try, so an empty or non-numeric entry shows a
                // toast and stops before any network call.
                try {
                    money1 = Double.parseDouble(tvMoney.getText().toString());
                    getMoney = Double.parseDouble(etMoney.getText().toString());
                }catch (Exception e){
                    ToastUtil.show(getActivityContext(),"金额输入不合法，请重新输入金额");
                    return;
                }

                // Rejects a request larger than the balance (balance 50, request 80) and any
                // request when the balance is 0 or less, even a request of 0.
                if (money1 < getMoney || money1 <= 0) {
                    ToastUtil.show(getActivityContext(), "余额不足");
                    return;
                }
                checkPayPassword(getMoney);
                break;
        }
    }

    /**
     * First step of the withdrawal chain; money is carried through to withdraw unchanged.
     */
    public void checkPayPassword(final double money) {
        ApiRequests.authenticatedRequest("user/has_paypwd", context)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            int hasPwd = object.getInt("has_pwd");
                            // With has_pwd 0 the user is sent to set a password, and the
                            // withdrawal is not resumed afterwards. With any value other than 0 or
                            // 1, nothing happens.
                            switch (hasPwd) {
                                case 0:
                                    startActivity(new Intent(context,ChangePayPwdActivity.class));
                                    break;
                                case 1:
                                    showPayPasswordDialog(money);
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示支付密码输入框，并处理结果
     */
    private void showPayPasswordDialog(final double money) {
        // A new dialog is built for each attempt, and its listener captures money for the final
        // request.
        final PayPwdDialog dialog = new PayPwdDialog(context);
        dialog.setOnResultListener(new GenderDialog.SelectionListener() {
            @Override
            public void onSelected(Object password) {
                // The listener delivers an Object, and this code expects it to be the typed
                // password String.
                final String pwd = (String) password;
                // The dialog closes before the check request, so a wrong password means pressing
                // confirm again.
                dialog.dismiss();
                ApiRequests.authenticatedRequest("user/pay_password_correct", context)
                        .addParam("pay_password", AesUtil.encrypt(pwd))
                        .execute(new ApiRequests.ApiCallback() {
                            @Override
                            public void onSuccess(String json) {
                                try {
                                    JSONObject object = new JSONObject(json);
                                    String isCorrect = object.getString("is_correct");
                                    // is_correct is compared as a string, so a numeric 1 in the
                                    // JSON would still be read through getString.
                                    switch (isCorrect) {
                                        case "0":
                                            ToastUtil.show(context,"支付密码输入错误~");
                                            //密码输入错误的操作
                                            break;
                                        case "1":
                                            //密码正确的操作
                                            withdraw(money, AesUtil.encrypt(pwd));
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
        dialog.show();
    }


    /**
     * Final step, reached only from a correct password check.
     */
    private void withdraw(double money, String payPassword) {
        ApiRequests.authenticatedRequest("cash/take_money",this)
                .addParam("pay_pwd", payPassword)
                .addParam("money", money + "")
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        // A successful response is only logged, and the screen closes, returning
                        // to the caller.
                        ToastUtil.log(json);
                        finish();
                    }
                    @Override
                    public void onErrorResponse(String json) {
                        // The server's errStr text is shown as a toast. If the body isn't JSON
                        // with that key, the error is only logged.
                        super.onErrorResponse(json);
                        try {
                            JSONObject root=new JSONObject(json);
                            String data=root.getString("errStr");
                            ToastUtil.show(getActivityContext(),data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
