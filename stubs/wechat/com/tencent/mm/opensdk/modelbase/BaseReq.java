// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.modelbase.BaseReq): a request sent to the
// WeChat app, tagged with the caller's transaction id.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    /** One of the ConstantsAPI.COMMAND_* numbers. */
    public abstract int getType();
}
