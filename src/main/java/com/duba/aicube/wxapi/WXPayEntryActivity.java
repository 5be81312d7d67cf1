package com.duba.aicube.wxapi;

import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import net.bradadex.redcube.model.BusModel;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay returns here, handed over as in WXEntryActivity. A paid order (errCode 0) posts
 * BusModel.WxPay for the paying screen; a cancelled or failed one is only told to the user.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new BusModel.WxPay());
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
}
