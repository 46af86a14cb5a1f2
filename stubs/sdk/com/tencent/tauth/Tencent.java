package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the QQ SDK (sign-in), with no QQ app or server behind it: login() signs nobody in
 * and reports an error to the listener, and no activity result is ever QQ's. Only a test may set
 * testAnswer, which login() then hands to the listener as a completed sign-in.
 */
public class Tencent {
    public static final int ERROR_UNAVAILABLE = -1;
    /** For tests only: the sign-in answer (e.g. a JSONObject with openid and access_token). */
    public static Object testAnswer;

    private Tencent() {
    }

    /**
     * appId and context are ignored here. The QQ SDK keeps them for the sign-in it starts.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener == null) return ERROR_UNAVAILABLE;
        if (testAnswer != null) {
            listener.onComplete(testAnswer);
            return 0;
        }
        listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ sign-in is not available", null));
        return ERROR_UNAVAILABLE;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
