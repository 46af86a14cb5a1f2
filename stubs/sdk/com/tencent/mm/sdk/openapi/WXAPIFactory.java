package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK (payment and sign-in). The served SDK (com.tencent.mm.opensdk) can't
 * load on the JVM: its classes lack the stack maps the verifier needs. With no WeChat app here,
 * registering fails and no request is sent, so nothing is paid and nobody signed in.
 */
public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
