/*
 * Registers an account from a mobile number, SMS verification code and password, optionally linked
 * to an "openid" passed in through start. The send-code button is wrapped in a CountdownButton
 * whose click runs sendVerifyCode. The register button checks the input, then calls register,
 * which sends the request and hands the reply to loginCallback. That callback saves the returned
 * Login and posts 2 through MessageBus, and the login_layout tap posts 1 the same way.
 * onAccountEvent closes this screen when an Integer 1 or 2 reaches it on the default EventBus,
 * which it joins in onCreate and leaves in onDestroy.
 */
package com.example.ksbk.mybaseproject.AccountOperate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.Account.Login;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.ApiRequests.ApiCallback;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.example.ksbk.mybaseproject.ui.CountdownButton;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;
import com.gartarex.ksbk.baseprojectlib.http.RequestBuilder;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;
import com.gartarex.ksbk.baseprojectlib.util.MessageBus;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterFirstActivity extends BasicActivity {
    @BindView(R.id.login_username)
    EditTextPlus loginUsername;
    @BindView(R.id.login_security)
    EditTextPlus loginSecurity;
    @BindView(R.id.send_security)
    Button sendSecurity;
    @BindView(R.id.register1)
    Button register;
    @BindView(R.id.pwd_edt)
    EditTextPlus pwd_edt;
    int state = 1;
    /**
     * Read from the "openid" extra in onCreate; it stays null when the activity is opened without
     * that extra.
     */
    String openId;

    /**
     * Stores openId under the same "openid" key that onCreate reads back; a null openId gives a
     * null extra, and no openid parameter is sent.
     */
    public static void start(Context context,String openId) {
        Intent intent = new Intent(context, RegisterFirstActivity.class);
        intent.putExtra("openid", openId);
        context.startActivity(intent);
    }

    /**
     * Shared by every register call: on success the response JSON becomes a Login that is saved
     * with the activity context, then 2 is posted to announce the registration; on failure the
     * base handling runs first, then the server's message is toasted.
     */
    ApiCallback loginCallback = new ApiCallback() {
        @Override
        public void onSuccess(String result) {
            Login aa = JsonParser.fromJson2(result, Login.class);
            aa.save(context);
            MessageBus.getInstance().post(2);
        }

        @Override
        public void onFault(String errorCode, String errorMsg) {
            super.onFault(errorCode, errorMsg);
            ToastUtil.show(RegisterFirstActivity.this, errorMsg);
        }
    };

    /**
     * The password is AES-encrypted before it goes into the request, while the mobile number and
     * code are sent as typed; the JPush registration id of this device goes along with them.
     */
    public void register(String username, String verifyCode, String password) {
        RequestBuilder builder = ApiRequests.request("login/mobile_registar")
                .addParam("jpush", JPushInterface.getRegistrationID(context))
                .addParam("mobile", username)
                .addParam("code", verifyCode)
                .addParam("password", AesUtil.encrypt(password));
        // The openid parameter is added only when one was supplied, so a plain phone registration
        // sends just the four base parameters.
        if(openId != null){
            builder.addParam("openid",openId);}
                builder.execute(loginCallback);
    }

    /**
     * Sends whatever the username field holds, with no length check, and flags the request with
     * is_reg "1"; failures are not overridden here, so they fall to ApiCallback's default onFault.
     */
    public void sendVerifyCode() {
        String mobile = loginUsername.getText().toString();
        ApiRequests.request("mobile/verifyCode")
                .addParam("mobile", mobile)
                .addParam("is_reg", "1")
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.show(RegisterFirstActivity.this.context, R.string.verify_send);
                    }
                });
    }

    @OnClick({R.id.register1, R.id.login_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register1:
                String mobile = loginUsername.getText().toString();
                String verifyCode = loginSecurity.getText().toString();

                // Checks run in order and stop at the first failure: an empty number, then a
                // length other than exactly 11 (for example a 10-digit "1380013800" is rejected),
                // then an empty password. Only the password check comes after the number checks,
                // and the verification code is passed on as entered.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(this, "请输入手机号码");
                } else if (mobile.length() != 11) {
                    ToastUtil.show(this, "请输入合法的手机号码");
                } else {
                    String password = pwd_edt.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.show(getActivityContext(), "请输入密码~");
                    } else {
                        register(mobile, verifyCode, password);
                    }
                }
                break;
          case R.id.login_layout:
            // Posting 1 also reaches this activity's own onAccountEvent if MessageBus delivers on
            // the default EventBus, closing the register screen.
            MessageBus.getInstance().post(1);
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_first);
        ButterKnife.bind(this);
        initToolbar(R.string.register, true);
        openId = getIntent().getStringExtra("openid");
        new CountdownButton(sendSecurity, 60, loginUsername, this)
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendVerifyCode();
                    }
                });
        if (state == 1) {
        }
        // Must be paired with the unregister in onDestroy; otherwise the default bus keeps a
        // reference to the finished activity and keeps calling onAccountEvent.
        EventBus.getDefault().register(this);
    }

    /** 1: the login screen beneath takes over; 2: registered. */
    @Subscribe
    public void onAccountEvent(Integer what) {
        if (what == 1 || what == 2) finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
