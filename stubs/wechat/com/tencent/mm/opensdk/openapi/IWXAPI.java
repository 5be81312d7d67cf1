// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.openapi.IWXAPI): the app's line to the
// WeChat app. Made by WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /**
     * Sends a request to WeChat; the answer comes back later as an Intent to the app's
     * wxapi.WXEntryActivity (sign-in, share) or wxapi.WXPayEntryActivity (pay).
     *
     * @return false when the request could not be sent
     */
    boolean sendReq(BaseReq req);

    /**
     * Reads an answer WeChat sent in intent and hands it to handler.onResp.
     *
     * @return false when intent carries no answer from WeChat
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
