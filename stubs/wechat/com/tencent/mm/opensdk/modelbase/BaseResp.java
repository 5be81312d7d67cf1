// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.modelbase.BaseResp): the WeChat app's
// answer to a request, handed to IWXAPIEventHandler.onResp.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    /** ErrCode.ERR_OK when the request was carried out. */
    public int errCode;

    /** One of the ConstantsAPI.COMMAND_* numbers, the same as the request's. */
    public abstract int getType();
}
