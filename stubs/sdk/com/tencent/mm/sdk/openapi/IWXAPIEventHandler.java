package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's answer handler.
 */
public interface IWXAPIEventHandler {
    /**
     * The WeChat SDK's handler also has onReq for requests coming from WeChat; here only answers
     * arrive.
     */
    void onResp(BaseResp resp);
}
