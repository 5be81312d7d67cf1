// Stand-in for the WeChat OpenSDK: the IWXAPI that WXAPIFactory makes. It plays the WeChat app,
// which is always installed, with one WeChat account signed in: sendReq answers at once by
// starting the app's <package>.wxapi.WXEntryActivity (sign-in, share) or <package>.wxapi.WXPayEntryActivity (pay)
// with the answer in the Intent extras, and handleIntent reads that answer back.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.security.SecureRandom;

class WXApi implements IWXAPI {

    // Intent extras that carry an answer.
    private static final String KEY_TYPE = "wx_resp_type";
    private static final String KEY_ERR_CODE = "wx_resp_err_code";
    private static final String KEY_CODE = "wx_resp_code";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The WeChat account signed in on this device. A sign-in code is 32 hex digits: the account's 16,
     * then 16 fresh ones; WeChat's server (played by the stand-in API server) maps a code back to the
     * account's identity.
     */
    private static final String ACCOUNT = hex(8);

    private final Context context;
    private String appId;

    WXApi(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        Intent answer = new Intent();
        answer.putExtra(KEY_TYPE, req.getType());
        String entry = ".wxapi.WXEntryActivity";
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                // The user signs in: a fresh code naming the account.
                answer.putExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                answer.putExtra(KEY_CODE, ACCOUNT + hex(8));
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                answer.putExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                answer.putExtra(KEY_ERR_CODE, WXAPIFactory.payAnswerPaid
                        ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                entry = ".wxapi.WXPayEntryActivity";
                break;
            default:
                return false;
        }
        answer.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + entry));
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(answer);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(KEY_TYPE)) {
            return false;
        }
        Bundle extras = intent.getExtras();
        BaseResp resp;
        switch (extras.getInt(KEY_TYPE)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = extras.getString(KEY_CODE);
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                resp = new PayResp();
                break;
            default:
                return false;
        }
        resp.errCode = extras.getInt(KEY_ERR_CODE);
        handler.onResp(resp);
        return true;
    }

    private static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }
}
