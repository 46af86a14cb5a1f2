/*
 * Screen where the user sets or changes a payment password, confirmed with a verification code
 * fetched from the server. onCreate reads the "type" extra, titles the screen and wires the
 * countdown button to sendVerifyCode. A tap on the confirm button runs attemptSubmit, which stores
 * the typed code in verifyCode, rejects empty fields and passes the password to submitPayPassword.
 * That method sends the AES-encrypted password together with verifyCode, and on success closes
 * screens through AppManager.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.UI.PwdEdit;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.ui.CountdownButton;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;
import com.gartarex.ksbk.baseprojectlib.util.AppManager;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

public class ChangePayPwdActivity extends BasicActivity{

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.pwd_edt)
    PwdEdit pwdEdt;
    @BindView(R.id.btn_ensure)
    Button btnEnsure;
    @BindView(R.id.login_security)
    EditTextPlus loginSecurity;
    @BindView(R.id.check_sign)
    ImageView checkSign;
    @BindView(R.id.send_security)
    Button sendSecurity;
    @BindView(R.id.layout_set_pwd)
    RelativeLayout layoutSetPwd;

//    1修改支付密码，0设置支付密码
    private int type=0;
    /**
     * Launches this screen with the mode in the "type" extra; onCreate reads it back and treats a
     * missing extra as 0.
     */
    public static void start(Context context, int type){
        context.startActivity(new Intent(context, ChangePayPwdActivity.class).putExtra("type", type));
    }
    /**
     * Shared between the two submit steps: attemptSubmit overwrites it from the input field just
     * before submitPayPassword sends it, so the request carries the latest text.
     */
    private String verifyCode="";
    /**
     * Posts the password encrypted by AesUtil and the verify code to user/set_paypwd as an
     * authenticated request. In mode 0 it also calls setResult(RESULT_OK), so a caller that
     * started this screen for a result learns the password was set. A type other than 0 or 1 gets
     * no toast and no finish.
     */
    private void submitPayPassword(String pay_password) {
        ApiRequests.authenticatedRequest("user/set_paypwd", ChangePayPwdActivity.this)
                .addParam("password", AesUtil.encrypt(pay_password))
                .addParam("verify",verifyCode)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        if (type==0) {
                            setResult(RESULT_OK);
                            ToastUtil.show(getActivityContext(), "设置支付密码成功");
                            AppManager.getInstance().finishActivities(1);
                        }else if (type==1){
                            ToastUtil.show(getActivityContext(), "修改支付密码成功");
                            AppManager.getInstance().finishActivities(1);
                        }

                    }

                    // Errors go to the base callback's own handling; nothing is shown from here.
                    @Override
                    public void onFault(String errCode, String errMsg) {
                        super.onFault(errCode, errMsg);
                    }
                });
    }
    /**
     * Reads both inputs and returns early with a toast when either is empty, so a request goes out
     * only when password and code both hold text. The password is checked first, so with both
     * fields empty only the password prompt appears.
     */
    private void attemptSubmit() {
        verifyCode =loginSecurity.getText().toString();
        String pay_password=pwdEdt.getText().toString();
        if (TextUtils.isEmpty(pay_password)) {
            ToastUtil.show(this,"请输入六位完整密码");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(this,"请输入验证码~");
            return;
        }

        submitPayPassword(pay_password);
    }
    /**
     * Asks mobile/verifyCode for a new code with is_reg set to "0"; only the success toast is
     * handled here.
     */
    public void sendVerifyCode() {
        ApiRequests.authenticatedRequest("mobile/verifyCode", this)
                .addParam("is_reg","0")
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.show(context, R.string.verify_send);
                    }

                    @Override
                    public void onFault(String errCode, String errMsg) {
                        super.onFault(errCode, errMsg);
                    }
                });
    }
    /**
     * ButterKnife's generated binding routes confirm-button clicks here.
     */
    @OnClick({R.id.btn_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ensure:
                attemptSubmit();
                break;
    }

}

    /**
     * The order of steps matters: setContentView must come before ButterKnife.bind so the views
     * exist, and type must be read before the switch picks the title and prompt. A type other than
     * 0 or 1 leaves the layout's own texts and sets no title here.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        initToolbar();
        type=getIntent().getIntExtra("type",0);
        switch (type){
            case 0:
                setToolbarTitle("设置支付密码",true);
                break;
            case 1:
                setToolbarTitle("修改支付密码",true);
                tv.setText("请输入新密码");
                break;
        }
        //        请求获取验证码
        new CountdownButton(sendSecurity, 60, this, true).setClickListener(new View.OnClickListener() {

            // Each tap of the countdown button requests a fresh code from the server.
            @Override
            public void onClick(View v) {
                sendVerifyCode();
            }
        });
    }
}
