/*
 * Finishes a registration by setting a password for the account named in the launching intent.
 * onCreate reads openid, username and secret from the intent and subscribes to EventBus. The
 * register button checks that the two password fields match, then registers by email or by mobile
 * according to registerType. A successful request parses and saves the returned Login and posts 2
 * on MessageBus. onAccountEvent finishes this screen when it receives 2.
 */
package com.example.ksbk.mybaseproject.AccountOperate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.Account.Login;
import com.example.ksbk.mybaseproject.Util.ImageUrlUtil;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;
import com.gartarex.ksbk.baseprojectlib.http.RequestBuilder;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;
import com.gartarex.ksbk.baseprojectlib.util.MessageBus;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BasicActivity {
    @BindView(R.id.login_password)
    EditTextPlus loginPassword;

    @BindView(R.id.login_password1)
    EditTextPlus loginPassword1;

    @BindView(R.id.register)
    Button register;

    /**
     * Optional; it is sent as an openid parameter only when the intent supplied it.
     */
    String openid;
    private String username,secret;
    /**
     * Starts at 2, which selects the mobile path in onClick.
     */
    int registerType = 2;

    public void registerByEmail(String email, String password){
        // An address that fails ImageUrlUtil.isValidEmail only shows a toast, and no request is
        // sent.
        if(ImageUrlUtil.isValidEmail(email)){
            RequestBuilder rb = ApiRequests.request("login/mail_registar")
                    .addParam("jpush", JPushInterface.getRegistrationID(context))
                    .addParam("email", email)
                    .addParam("password", AesUtil.encrypt(password));
            if(openid != null) {
                rb.addParam("openid", openid);
            }
            rb.execute(registerCallback);
        }else{
            ToastUtil.show(context, R.string.login_email_error);
        }
    }

    public void registerByMobile(String mobile, String password, String code){
        // Sends mobile, code and the AesUtil-encrypted password together with the JPush
        // registration ID. It has no local validation, unlike the email path.
        RequestBuilder rb = ApiRequests.request("login/mobile_registar")
                .addParam("jpush", JPushInterface.getRegistrationID(context))
                .addParam("mobile", mobile)
                .addParam("code", code)
                .addParam("password", AesUtil.encrypt(password));
        if(openid != null) {
            rb.addParam("openid", openid);
        }
        rb.execute(registerCallback);
    }

    /**
     * Overrides only onSuccess, so this class adds no failure handling of its own.
     */
    ApiRequests.ApiCallback registerCallback = new ApiRequests.ApiCallback() {
        @Override
        public void onSuccess(String result) {
            Login login = JsonParser.fromJson2(result, Login.class);
            // Saves the login before posting 2, so whatever reacts to the event finds the account
            // stored.
            login.save(context);

            //登录成功
            MessageBus.getInstance().post(2);
        }
    };

    @OnClick(R.id.register)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.register:
                // The account and the code come from the intent extras read in onCreate, not from
                // fields on this screen.
                String mobile = username;
                String p1 = loginPassword.getText().toString();
                String p2 = loginPassword1.getText().toString();
                String code = secret;
                // The comparison is exact and untrimmed, so "abc " and "abc" count as different
                // and only the toast is shown.
                if(p1.equals(p2)){
                    if(registerType == 1){
                        registerByEmail(mobile, p1);
                    } else if(registerType == 2){
                        registerByMobile(mobile, p1, code);
                    }
                } else{
                    ToastUtil.show(context, R.string.passwd_not_repeat);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);

        setToolbarTitle("设置密码", true);
        Intent intent = getIntent();
        openid = intent.getStringExtra("openid");
        username = intent.getStringExtra("username");
        secret = intent.getStringExtra("secret");
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onAccountEvent(Integer what) {
        // The Integer is unboxed before being compared with 2.
        if (what == 2) finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
