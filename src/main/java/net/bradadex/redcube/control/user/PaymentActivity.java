/*
 * Lets the user pay for a VIP product with WeChat or Alipay. onCreate reads product_id and the
 * price from the intent and registers for bus events. Tapping a method row sets type, and the buy
 * button asks "/payment/genorder" for an order and hands the result to the matching SDK. Alipay's
 * result comes back through mHandler on the main thread and ends in a dialog, while WeChat's
 * success arrives as a BusModel.WxPay event handled by wxlogin. Both success paths set RESULT_OK
 * and finish.
 */
package net.bradadex.redcube.control.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.model.BusModel;
import net.bradadex.redcube.model.PayResult;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.until.PLOG;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 支付
 */
public class PaymentActivity extends BaseActivity {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.img_right_wechat)
    ImageView imgWechat;
    @BindView(R.id.img_right_alipay)
    ImageView imgAlipay;

    IWXAPI msgApi;

    /**
     * The no-argument Handler runs during field initialization on the main thread, so it uses the
     * main looper. This lets payAli's worker thread post results here before any UI is touched.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj holds the map returned by payV2. what == 1 is the only code payAli
                    // sends.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, the dialog's button sets RESULT_OK and closes the screen,
                        // and the toast shows at once beside the dialog.
                        new AlertDialog.Builder(PaymentActivity.this)
                                .setTitle("提示")
                                .setMessage("支付成功")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // RESULT_OK tells the caller that the purchase
                                        // succeeded.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }).show();
                        showToast("支付成功");
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        new AlertDialog.Builder(PaymentActivity.this)
                                .setTitle("提示")
                                .setMessage("支付失败")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On failure, the progress dialog from the buy step is
                                        // closed only when the button is tapped, and the screen
                                        // stays open for another try.
                                        disMissDialog();
                                    }
                                }).show();
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    int type = 0; //0:微信  1:支付宝

    /**
     * Product to buy, taken from the product_id extra. The default of 0, used when the extra is
     * absent, blocks the buy button.
     */
    int product_id = 0;

    private void payAli(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentActivity.this);
                // payV2 blocks until the payment ends, so it runs on its own thread and forwards
                // its result map to mHandler.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    //验证是否安装了微信
    private boolean isWXAppInstalledAndSupported() {
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppInstalled();
        return sIsWXAppInstalledAndSupported;
    }

    //微信支付
    private void payWechat(final JsonObject jsonObject) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                // Each field is read as a primitive from the genorder data object: partnerId,
                // prepayId, package, nonceStr, timeStamp and sign.
                req.partnerId = jsonObject.getAsJsonPrimitive("partnerId").getAsString();
                req.prepayId = jsonObject.getAsJsonPrimitive("prepayId").getAsString();
                req.packageValue = jsonObject.getAsJsonPrimitive("package").getAsString();
                req.nonceStr = jsonObject.getAsJsonPrimitive("nonceStr").getAsString();
                req.timeStamp = jsonObject.getAsJsonPrimitive("timeStamp").getAsString();
                req.sign = jsonObject.getAsJsonPrimitive("sign").getAsString();
                // sendReq only reports whether the request was handed to WeChat. The outcome is
                // just logged here, and success is handled in wxlogin.
                if (msgApi.sendReq(req)) {
                    PLOG.jLog().i("xinzeng===>");
                } else {
                    PLOG.jLog().i("失败");
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @OnClick({R.id.btn_buy, R.id.cl_1, R.id.cl_2})
    public void onClick(View view) {
        switch (view.getId()) {
            // cl_1 selects Alipay (type 1) and cl_2 selects WeChat (type 0); the red ring marks
            // the chosen method.
            case R.id.cl_1:
                type = 1;
                imgAlipay.setImageDrawable(getDrawable(R.mipmap.red_quanquan));
                imgWechat.setImageDrawable(getDrawable(R.mipmap.white_quanquan));
                break;
            case R.id.cl_2:
                type = 0;
                imgWechat.setImageDrawable(getDrawable(R.mipmap.red_quanquan));
                imgAlipay.setImageDrawable(getDrawable(R.mipmap.white_quanquan));
                break;
            case R.id.btn_buy:
                // The checks run in order: a missing product first, then the WeChat app check,
                // which blocks only when WeChat is chosen. The progress dialog is shown only after
                // both pass.
                if (product_id <= 0){
                    showToast("请先选择购买VIP的类型");
                    return;
                }
                if (!isWXAppInstalledAndSupported() && type == 0){
                    disMissDialog();
                    showToast("请先安装微信客户端");
                    return;
                }
                showDialog();

                ApiBuilder apiBuilder = new ApiBuilder("/payment/genorder").setaClass(JsonObject.class);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("buy_type", "member");
                jsonObject.addProperty("pay_type", type == 0 ? "wechat" : "alipay");
                jsonObject.addProperty("product_id", product_id);
                ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<JsonObject>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, JsonObject response) {

                        // Code 0 means an order was created. The progress dialog stays open while
                        // the SDK takes over, and it is closed on error codes and network
                        // failures.
                        if (response.getAsJsonPrimitive("code").getAsInt() == 0) {
                            // 调微信/支付宝支付
                            if (type == 1) {
                                // For Alipay, data.url is passed to payV2 as the order string.
                                payAli(response.getAsJsonObject("data").getAsJsonPrimitive("url").getAsString());
                            } else {
                                payWechat(response.getAsJsonObject("data"));
                            }
                        } else {
                            disMissDialog();
                            showToast(response.getAsJsonPrimitive("msg").getAsString());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        disMissDialog();
                        showToast("网络异常～");
                    }
                });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxlogin(BusModel.WxPay wxPay){
        setResult(RESULT_OK);
        finish();
        showToast("购买成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a destroyed screen no longer receives bus
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before any purchase can start, lets wxlogin receive the event.
        EventBus.getDefault().register(this);
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        //将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        setToolBarTitle("支付");
        product_id  = getIntent().getIntExtra("product_id", 0);
        // The price extra defaults to 0. A price of 30 shows as 30元 here and ¥30 in tv2.
        tvPrice.setText(getIntent().getIntExtra("price", 0) + "元");
        tv1.setText(getIntent().getStringExtra("title1"));
        tv2.setText("¥" + getIntent().getIntExtra("price", 0));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }
}
