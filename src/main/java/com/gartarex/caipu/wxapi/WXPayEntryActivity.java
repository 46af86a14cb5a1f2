package com.gartarex.caipu.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.example.ksbk.mybaseproject.Pay.PayHelper;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands its pay answer to this activity; it is broadcast as the pay result.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            PayHelper.sendPaySuccess(this);
        } else {
            PayHelper.sendPayFailure(this, resp.errStr);
        }
    }
}
