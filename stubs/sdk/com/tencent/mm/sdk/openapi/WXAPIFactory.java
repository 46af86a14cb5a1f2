package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK (payment and sign-in), with no WeChat app behind it. The served SDK
 * (com.tencent.mm.opensdk) can't load on the JVM: its classes lack the stack maps the verifier
 * needs. sendReq answers as the WeChat app does, by starting the app's entry activity
 * (package + ".wxapi.WXEntryActivity", or ".wxapi.WXPayEntryActivity" for a payment), whose
 * handleIntent hands the answer on: a payment is never paid, and a sign-in is refused unless a
 * test has set testCode, which is then the code of a granted sign-in.
 */
public class WXAPIFactory {
    /** For tests only: the code that a sign-in is granted with. */
    public static String testCode;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Every request that is not a PayReq is answered as a sign-in with a
                // SendAuth.Resp, not only a SendAuth.Req. The WeChat app would answer a share or
                // any other request with that request's own response type.
                boolean pay = req instanceof PayReq;
                context.startActivity(new Intent().setClassName(context, context.getPackageName()
                        + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("pay", pay)
                        .putExtra("code", pay ? null : testCode));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("pay")) {
                    return false;
                }
                String code = intent.getStringExtra("code");
                BaseResp resp = new PayResp();
                if (!intent.getBooleanExtra("pay", false)) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = code;
                    resp = auth;
                }
                resp.errCode = code != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
                resp.errStr = code != null ? null : "WeChat is not available";
                handler.onResp(resp);
                return true;
            }
        };
    }
}
