/*
 * Lets a logged-in user change their password. The user enters the current password, the new one
 * and a confirmation. A tap on the button compares the new password with its confirmation, then
 * sends both passwords AES-encrypted in an authenticated request. On success the screen shows a
 * toast and closes itself.
 */
package com.example.ksbk.mybaseproject.AccountOperate;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.ApiRequests.ApiCallback;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

public class ResetPassWdActivity extends BasicActivity {
    @BindView(R.id.login_password)
    EditTextPlus loginPassword;
    @BindView(R.id.login_new_passwd)
    EditTextPlus loginNewPasswd;
    @BindView(R.id.login_password1)
    EditTextPlus loginPassword1;
    @BindView(R.id.register)
    Button register;

    /**
     * Sent with authenticatedRequest, so the stored session travels with it; there is no onFault
     * override here, so a rejected old password is handled by ApiCallback's default behaviour and
     * the screen stays open.
     */
    private void resetPassword(String originP, String passwd) {
        ApiRequests.authenticatedRequest("user/resetpwd", context)
                .addParam("old_password", AesUtil.encrypt(originP))
                .addParam("new_password", AesUtil.encrypt(passwd))
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.show(ResetPassWdActivity.this.context, R.string.login_ch_success);
                        ResetPassWdActivity.this.finish();
                    }
                });
    }

    @OnClick(R.id.register)
    public void onClick() {
        String original = loginPassword.getText().toString();
        String password = loginNewPasswd.getText().toString();
        String confirm = loginPassword1.getText().toString();

        // Only the new password and its confirmation are compared, with exact String equality. The
        // original password is not checked locally, and two empty new-password fields count as
        // matching.
        if (!password.equals(confirm)) {
            ToastUtil.show(context, R.string.passwd_not_repeat);
        } else {
            resetPassword(original, password);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpasswd);
        ButterKnife.bind(this);
        initToolbar(R.string.login_reset_passwd, true);
    }
}
