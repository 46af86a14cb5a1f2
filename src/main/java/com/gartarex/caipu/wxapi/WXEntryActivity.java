/*
 * WeChat starts this activity with its answer. onCreate lets the WeChat API parse the intent and
 * call onResp, then finishes at once so no screen stays open.
 */
package com.gartarex.caipu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands its sign-in answer to this activity; a granted sign-in's code goes to the login
 * screen as its "wx" broadcast.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A failed or cancelled answer sends nothing; a success is read as a SendAuth.Resp to get
        // its code.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            sendBroadcast(new Intent("com.gartarex.caipulogining_broadcast")
                    .putExtra("type", "wx")
                    .putExtra("code", ((SendAuth.Resp) resp).code));
        }
    }
}
