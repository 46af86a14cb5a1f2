/*
 * Asks for the current pay password before opening the pay-password change screen. The button
 * handler rejects empty input with a toast. Otherwise verifyPayPassword encrypts the text with
 * AesUtil, posts it to user/pay_password_correct and, when is_correct is "1", starts
 * ChangePayPwdActivity with 1. Every other outcome shows the same wrong-password toast.
 */
package com.example.ksbk.mybaseproject.My;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.My.myorder.ChangePayPwdActivity;
import com.example.ksbk.mybaseproject.UI.PwdEdit;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdActivity extends BasicActivity {


    @BindView(R.id.old_pwd_edt)
    PwdEdit oldPwdEdt;
    @BindView(R.id.ensure_btn)
    Button ensureBtn;

    private void init() {
    }

    /**
     * Any value other than "1", a missing field, JSON that cannot be parsed and a request fault
     * all end at the same toast, so the user cannot tell them apart.
     */
    private void verifyPayPassword(String password) {
        ApiRequests.authenticatedRequest("user/pay_password_correct", this)
                .addParam("pay_password", AesUtil.encrypt(password))
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // A wrong password comes back as is_correct "0", as the pay screens read it.
                        try {
                            if ("1".equals(new JSONObject(response).getString("is_correct"))) {
                                ChangePayPwdActivity.start(UpdatePwdActivity.this.getActivityContext(), 1);
                                // This return skips the error toast below, so that toast is
                                // reached only when there is no match.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ToastUtil.show(UpdatePwdActivity.this.getActivityContext(), "密码输入错误，请输入正确密码~");
                    }

                    @Override
                    public void onFault(String errorCode, String errorString) {
                        super.onFault(errorCode, errorString);
                        ToastUtil.show(UpdatePwdActivity.this.getActivityContext(), "密码输入错误，请输入正确密码~");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        initToolbar();
        setToolbarTitle("修改支付密码", true);
        init();
    }

    @OnClick({R.id.ensure_btn})
    public void onViewClicked() {
        // The text goes to the server untrimmed; only a fully empty field is stopped here.
        String pwd = oldPwdEdt.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(this, "请输入旧密码");
        } else {
            verifyPayPassword(pwd);
        }
    }
}
