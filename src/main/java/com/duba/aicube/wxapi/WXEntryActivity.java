/*
 * Receives WeChat's replies by handing each intent to the SDK, which calls onReq or onResp on this
 * object. The activity finishes right after, so it never shows. WXPayEntryActivity reuses this
 * flow with its own onResp.
 */
package com.duba.aicube.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.bradadex.redcube.BuildConfig;
import net.bradadex.redcube.model.BusModel;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns here after a sign-in or a share. A granted sign-in posts its code as
 * BusModel.TLogin("wechat", code) for the waiting screen; every other answer just closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onNewIntent relies on this instance already being set here.
        api = WXAPIFactory.createWXAPI(this, BuildConfig.WEIXIN_APPID, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Share replies and failed or cancelled sign-ins fall through and post nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new BusModel.TLogin("wechat", ((SendAuth.Resp) resp).code));
        }
    }
}
