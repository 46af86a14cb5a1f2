/*
 * Wraps the WeChat SDK. The constructor creates an IWXAPI and registers the app ID, and
 * sendPayRequest copies a server-supplied WeChatParam into a PayReq and sends it.
 */
package com.example.ksbk.mybaseproject.Pay.wechat;

import android.content.Context;

import com.example.ksbk.mybaseproject.Bean.WeChatParam;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatPay {
    private IWXAPI api;

    public WeChatPay(Context context){
        api= WXAPIFactory.createWXAPI(context,null);
        // Registration has to come before sendReq, and every new WeChatPay repeats it.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void sendPayRequest(WeChatParam param){
        PayReq req = new PayReq();
        // Each field, including sign, is copied as-is with no checks or changes here.
        req.appId = param.getAppid();
        req.partnerId = param.getPartnerid();
        req.prepayId = param.getPrepayid();
        req.packageValue = param.getPackageX();
        req.nonceStr = param.getNoncestr();
        req.timeStamp = param.getTimestamp();
        req.sign = param.getSign();
        api.sendReq(req);
    }
}
