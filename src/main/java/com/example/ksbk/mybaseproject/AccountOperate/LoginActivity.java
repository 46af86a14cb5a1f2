/*
 * Login screen offering password login plus WeChat and QQ third-party login. Password login sends
 * the username, the AES-encrypted password and the JPush registration ID. Third-party results
 * arrive in one of two ways: through the broadcast receiver registered in onCreate, or, for QQ,
 * through onActivityResult forwarded to the Tencent SDK. The request paths visible here all end in
 * the shared loginCallback, which sends users without a username to the first registration step
 * with their openid. Otherwise it saves the login and closes the screen according to loginTag.
 * EventBus and the receiver are registered in onCreate and released in onDestroy.
 */
package com.example.ksbk.mybaseproject.AccountOperate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.Account.Login;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.example.ksbk.mybaseproject.Util.QqLoginHelper;
import com.example.ksbk.mybaseproject.api.ApiClient;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;
import com.gartarex.ksbk.baseprojectlib.http.call.Call;
import com.gartarex.ksbk.baseprojectlib.http.call.Response;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BasicActivity {

    @BindView(R.id.login_username)
    EditTextPlus loginUsername;

    @BindView(R.id.login_password)
    EditTextPlus loginPassword;

    @BindView(R.id.login)
    Button login;

    @BindView(R.id.login_find_password)
    TextView loginFindPassword;

    @BindView(R.id.login_qq)
    TextView loginQq;

    @BindView(R.id.login_weixin)
    TextView loginWeixin;

    private QqLoginHelper qqLoginHelper;
    private IUiListener qqAuth;

    private Drawable eyeCloseDrawable;
    /**
     * 0 means the password is masked and the closed-eye icon shows; 1 means it is readable. The
     * touch handler only ever toggles between these two values.
     */
    int passwordVisibleState = 0;

    /**
     * Compound drawables need explicit bounds before setCompoundDrawables, so they are set to the
     * minimum size. The icon goes in the right slot (index 2), which the touch handler reads back.
     */
    public void setPasswordIcon(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        loginPassword.setCompoundDrawables(null, null, drawable, null);
    }

    public void login(String username, String passwd) {
        JPushInterface.getRegistrationID(this);
        // The reply to this request is handled by loginCallback, the same callback the third-party
        // paths use.
        ApiClient.getService().login(username, AesUtil.encrypt(passwd), JPushInterface.getRegistrationID(context))
                .enqueue(loginCallback);
    }

    /*
     * 微信回调广播
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String url = "login/wechat_login";
                ApiRequests.request(url);
                // Type "wx" calls the third-party endpoint with platform code 1 and "qq" with code
                // 2, both passing the code, openid and token taken from the broadcast extras. Any
                // other type sends nothing.
                if (intent.getStringExtra("type").equals("wx")) {//微信登录
                    ApiClient.getService().loginWechat(1,
                            intent.getStringExtra("code"),
                            intent.getStringExtra("openid"),
                            intent.getStringExtra("access_token"),
                            JPushInterface.getRegistrationID(context)).enqueue(loginCallback);
                } else if (intent.getStringExtra("type").equals("qq")) {//QQ登录
                    ApiClient.getService().loginWechat(2,
                            intent.getStringExtra("code"),
                            intent.getStringExtra("openid"),
                            intent.getStringExtra("access_token"),
                            JPushInterface.getRegistrationID(context)).enqueue(loginCallback);
                }
            }
        }
    };

    public void loginWithWechat() {
        // The result of this request is not read here; this activity reacts only to the broadcast
        // with type "wx" that loginReceiver handles.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "state_token";
        api.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the Tencent SDK, which needs the qqAuth listener obtained in
        // onCreate to deliver the QQ login outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqAuth);
    }

    private int loginTag = 0;//0-主页登录 1-浏览更多登录

    @OnClick({R.id.login, R.id.login_find_password, R.id.login_qq, R.id.login_weixin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                login(loginUsername.getText().toString(), loginPassword.getText().toString());
                break;
            case R.id.login_find_password:
                startActivity(new Intent(context, ForgetPassWdActivity.class));
                break;
            case R.id.login_qq:
                qqLoginHelper.login();
                break;
            case R.id.login_weixin:
                loginWithWechat();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        initToolbar(R.string.login, true);
        initToolbar();

        //添加载入标签
        loginTag = getIntent().getIntExtra("login_tag", 0);

        //微信广播注册
        CommonUtil.registerOwnReceiver(this, loginReceiver, new IntentFilter("com.gartarex.caipulogining_broadcast"));
        // Registered here and unregistered in onDestroy; the pairing keeps onAccountEvent from
        // being called after the activity is gone.
        EventBus.getDefault().register(this);
        qqLoginHelper = new QqLoginHelper(this);
        // The helper's listener is kept so onActivityResult can pass QQ results back to it.
        qqAuth = qqLoginHelper.getListener();

        // The closed-eye drawable is cached for reuse each time the password is hidden again. The
        // open-eye drawable is loaded fresh on each reveal.
        eyeCloseDrawable = getResources().getDrawable(R.drawable.eye_close_icon);
        setPasswordIcon(eyeCloseDrawable);
        loginPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = loginPassword.getCompoundDrawables()[2];
                if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
                    if (passwordVisibleState == 0) {
                        // A touch counts as hitting the icon only when x lies past width minus
                        // right padding minus icon width. For example, width 600, padding 20 and
                        // icon 48 give x > 532.
                        if (event.getX() > loginPassword.getWidth()
                                - loginPassword.getPaddingRight()
                                - drawable.getIntrinsicWidth()) {
                            Drawable drawable_open = getResources().getDrawable(R.drawable.eye_open_icon);
                            setPasswordIcon(drawable_open);
                            loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            passwordVisibleState = passwordVisibleState + 1;
                        }
                    } else {
                        if (event.getX() > loginPassword.getWidth()
                                - loginPassword.getPaddingRight()
                                - drawable.getIntrinsicWidth()) {
                            setPasswordIcon(eyeCloseDrawable);
                            loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            passwordVisibleState = passwordVisibleState - 1;
                        }
                    }
                }
                // Returning false leaves the event to the EditText, so normal focus and cursor
                // placement still work.
                return false;
            }
        });
    }

    Call.Callback<Login> loginCallback = new Call.Callback<Login>() {
        @Override
        public void onResponse(Call call, Response<Login> response) {
            Login login = response.body();
            // Has_username "0" means the account has no username yet, so registration starts with
            // the openid. Any other value is treated as a complete login.
            if (login.getHas_username().equals("0")) {//微信登录不带用户名
                RegisterFirstActivity.start(context, login.getOpenid());

            } else {//带用户名
                login.save(context);
                //判断跳转
                closeAfterLogin();
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            ToastUtil.show(context, t.getMessage());
        }
    };

    /**
     * Both branches finish this activity. With tag 1 the user returns to the previous screen after
     * a toast; otherwise MainActivity is started first.
     */
    private void closeAfterLogin() {
        if(loginTag == 1){//跳入浏览更多页面
            ToastUtil.show(LoginActivity.this,"登录成功~");
            finish();
        }else {//跳入主页
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
    }

    /** 2: a registration logged the user in. */
    @Subscribe
    public void onAccountEvent(Integer what) {
        // Only the value 2 closes the screen; other integers posted on the bus are ignored.
        if (what == 2) closeAfterLogin();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(loginReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Id 1 is the register item added in onPrepareOptionsMenu. It starts registration with
            // a null openid, unlike the third-party path.
            case 1:
                RegisterFirstActivity.start(context, null);
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared first so repeated prepare calls do not add a second register item.
        menu.clear();
        menu.add(0, 1, 0, "注册").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
}
