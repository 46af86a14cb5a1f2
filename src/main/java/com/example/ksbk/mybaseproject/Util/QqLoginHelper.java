/*
 * Creates one Tencent instance per helper from the application context and starts sign-in from the
 * activity with scope "all". A successful answer becomes a broadcast carrying the openid and
 * access token. getListener exposes the same listener that login passes to the SDK, so that one
 * object can also be handed the SDK's answer elsewhere.
 */
package com.example.ksbk.mybaseproject.Util;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in. The SDK's answer (openid, access_token) is broadcast as "qq" to the login screen,
 * which exchanges it with the server (login/wechat_login, type 2).
 */
public class QqLoginHelper {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    private final Activity activity;
    private final Tencent tencent;
    private final IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // Any answer that is not a JSONObject is ignored; a missing key becomes an empty
            // string through optString.
            if (!(response instanceof JSONObject)) {
                return;
            }
            JSONObject json = (JSONObject) response;
            activity.sendBroadcast(new Intent("com.gartarex.caipulogining_broadcast")
                    .putExtra("type", "qq")
                    .putExtra("openid", json.optString("openid"))
                    .putExtra("access_token", json.optString("access_token")));
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    };

    public QqLoginHelper(Activity activity) {
        this.activity = activity;
        this.tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
    }

    /**
     * The sign-in answer arrives on listener, not as a return value.
     */
    public void login() {
        tencent.login(activity, "all", listener);
    }

    public IUiListener getListener() {
        return listener;
    }
}
