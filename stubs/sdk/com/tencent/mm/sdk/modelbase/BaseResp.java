package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's answer base.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    /**
     * The WeChat SDK also defines -2 (user cancel) through -5; only these two codes exist here.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
    }
}
