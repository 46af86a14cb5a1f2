/*
 * Resets a forgotten password with a phone verification code. onCreate inflates the layout and
 * binds the views, hides the login layout and relabels the shared button as a reset button. It
 * also hooks a CountdownButton to the send button so that a tap requests a code through
 * sendVerifyCode. The reset button runs onClick, which checks the inputs in order and only then
 * calls resetPassword. A successful reset shows a toast and closes the screen, and a failed one
 * shows the server's message.
 */
package com.example.ksbk.mybaseproject.AccountOperate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.ui.CountdownButton;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

/**
 * Forget password activity
 *
 */
public class ForgetPassWdActivity extends BasicActivity {

    @BindView(R.id.layout_get_code)
    RelativeLayout layout_get_code;

    @BindView(R.id.login_username)
    EditTextPlus loginUsername;

    @BindView(R.id.login_security)
    EditTextPlus loginSecurity;

    @BindView(R.id.send_security)
    Button sendSecurity;

    @BindView(R.id.register1)
    Button register1;

    @BindView(R.id.login_layout)
    LinearLayout login;

    @BindView(R.id.pwd_edt)
    EditTextPlus pwd_edt;

    /**
     * Sends the phone, the code and the AesUtil-encrypted new password as an authenticated
     * request. The activity finishes only in onSuccess, so the user stays on the form after a
     * failure.
     */
    private void resetPassword(String phone, String code, String newPasswd) {
        ApiRequests.authenticatedRequest("user/forgetpwd", context).addParam("mobile", phone)
                .addParam("verify", code).addParam("password", AesUtil.encrypt(newPasswd))
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.show(context, R.string.login_ch_success);
                        ForgetPassWdActivity.this.finish();
                    }

                    @Override
                    public void onFault(String status, String message) {
                        ToastUtil.show(context, message);
                    }
                });
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode() {
        // Unlike onClick, this does not trim the phone number, so surrounding spaces are sent as
        // typed.
        String phone = loginUsername.getText().toString();
        ApiRequests.request("mobile/verifyCode")
                .addParam("mobile", phone)
                .addParam("is_reg", "1")
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.show(context, R.string.verify_send);
                    }
                });
    }

    @OnClick(R.id.register1)
    public void onClick(View view) {
        // The code is not trimmed, while the phone and the password are.
        String code = loginSecurity.getText().toString();
        String phone = loginUsername.getText().toString().trim();
        String newPasswd = pwd_edt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.register1:
                // The first failing check decides the toast and stops the request. For example,
                // "1380013800" is 10 characters long, so it fails the length check and is never
                // sent.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "请输入手机号码");
                } else if (phone.length() != 11) {
                    ToastUtil.show(this, "请输入号码不合法");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(this, "请输入验证码");
                } else if (TextUtils.isEmpty(newPasswd)) {
                    ToastUtil.show(this, "请输入密码");
                } else {
                    resetPassword(phone, code, newPasswd);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_forget);
        // Must follow setContentView, because the binding looks up required views in the inflated
        // layout and fails if they are absent.
        ButterKnife.bind(this);
        login.setVisibility(View.GONE);

        initToolbar(R.string.login_forget_passwd,true);
        register1.setText("重置密码");

        // The send button gets its listener here rather than through @OnClick, so sendVerifyCode
        // runs from the CountdownButton's click listener.
        new CountdownButton(sendSecurity, 60, loginUsername, this)
               .setClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                        sendVerifyCode();
                   }
               });
    }
}
