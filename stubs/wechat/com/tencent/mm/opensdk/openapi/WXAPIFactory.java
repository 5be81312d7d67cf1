// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.openapi.WXAPIFactory): makes the IWXAPI
// that plays the WeChat app (see WXApi). Payments answer "unpaid" unless test code has set
// payAnswerPaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /**
     * Only test code may set this. When true, WeChat Pay answers a PayReq with "paid"
     * (errCode 0); otherwise with "cancelled by the user" (errCode -2).
     */
    public static volatile boolean payAnswerPaid = false;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }
}
