/*
 * Inherits onCreate, so WeChat's intent reaches this onResp and the activity finishes at once.
 * Both outcomes go to PayHelper, and a failure carries WeChat's error text.
 */
package com.gartarex.caipu.wxapi;

import com.example.ksbk.mybaseproject.Pay.PayHelper;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * WeChat hands its pay answer to this activity; it is broadcast as the pay result.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            PayHelper.sendPaySuccess(this);
        } else {
            PayHelper.sendPayFailure(this, resp.errStr);
        }
    }
}
