/*
 * Lets the user withdraw their coin balance to WeChat or Alipay, and first links either account if
 * the profile lacks it. loadData fetches /user/info into userBean, which sets the amount hint,
 * gates the channel taps and caps the amount. Tapping an unlinked channel starts an auth flow. For
 * WeChat, an SDK request is sent and its code arrives as an EventBus TLogin event handled by
 * wxlogin. For Alipay, /alipay/getuser is followed by authV2 on a worker thread, which posts its
 * result to mHandler. Both flows end in loadSmsCode, and an OK result from SmsCodeActivity reloads
 * the profile; btn_post sends the amount and channel to /user/fundtrans.
 */
package net.bradadex.redcube.control.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import net.bradadex.redcube.R;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.control.login.SmsCodeActivity;
import net.bradadex.redcube.model.AuthResult;
import net.bradadex.redcube.model.BusModel;
import net.bradadex.redcube.model.StringModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.BaseModel;
import net.bradadex.redcube.network.model.UserInfoModel;
import net.bradadex.redcube.until.PLOG;
import net.bradadex.redcube.view.dialog.DialogOneButton;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.img_right_alipay)
    ImageView img_right_alipay;
    @BindView(R.id.img_right_wechat)
    ImageView img_right_wechat;

    /**
     * No channel is chosen while this is 0; cl_2 sets 1 and cl_1 sets 2, and btn_post sends
     * "wechat" for 1 and "alipay" for any other positive value.
     */
    private int type = 0;//0 1微信 2 支付宝

    /**
     * Created in onCreate and used only by the cl_2 confirm button to send the WeChat auth
     * request.
     */
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    /**
     * Stays null until /user/info succeeds; the channel taps do nothing before then.
     */
    UserInfoModel.DataBean.UserBean userBean;

    /**
     * Makes wxlogin act on just one TLogin event per auth request; the cl_2 confirm button clears
     * it before each new request.
     */
    private boolean isLogin = false;

    /**
     * Runs on the main thread and ignores events whose type is not "wechat". The WeChat code goes
     * to /wechat/login. Response code 0 shows the already-bound toast. Code 1004 compares the
     * returned unionId with the profile's: if they differ, the SMS flow starts with openid,
     * unionId and buildOtherOpenId 1; if they match, a toast says it is already linked. Other
     * codes only dismiss the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxlogin(BusModel.TLogin model) {
        if (isLogin)
            return;
        if ("wechat".equals(model.type)) {
            isLogin = true;
            showDialog();
            ApiBuilder apiBuilder = new ApiBuilder("/wechat/login")
                    .setaClass(JsonObject.class);
            JsonObject object = new JsonObject();
            object.addProperty("wx_code", model.code);
            ApiClient.getInstance().doPost(apiBuilder, object, new CallBack<JsonObject>() {
                @Override
                public void onSuccess(Call<ResponseBody> call, JsonObject response) {
                    disMissDialog();
                    PLOG.jLog().i("res====>" + response.getAsJsonPrimitive("msg").getAsString());
                    if (response.getAsJsonPrimitive("code").getAsInt() == 0) {
                        showToast("该微信已经被绑定");
                    } else if (response.getAsJsonPrimitive("code").getAsInt() == 1004) {
                        JsonObject jsonObject = response.getAsJsonObject("data");
                        if (!jsonObject.getAsJsonPrimitive("unionId").getAsString().equals(userBean.getUnion_id())) {
                            Intent intent = new Intent(WithdrawActivity.this, SmsCodeActivity.class);
                            intent.putExtra("openid", jsonObject.getAsJsonPrimitive("openId").getAsString());
                            intent.putExtra("unionId", jsonObject.getAsJsonPrimitive("unionId").getAsString());
                            intent.putExtra("buildOtherOpenId", 1);
                            loadSmsCode(intent,"bindwechat");
                        } else {
                            showToast("您已经绑定过该微信了");
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    disMissDialog();
                }
            });
        }
    }

    /**
     * Puts smsType into the intent and posts the same type to /user/sendsms. SmsCodeActivity
     * opens, with request code 3000, only when the server answers OK; otherwise the server message
     * is shown. The progress dialog is dismissed in both branches.
     */
    private void loadSmsCode(Intent intent,String smsType) {
        showDialog();
        intent.putExtra("sms_type",smsType);
        ApiBuilder apiBuilder = new ApiBuilder("/user/sendsms")
                .setaClass(BaseModel.class);
        JsonObject object = new JsonObject();
        object.addProperty("sms_type",smsType);
        ApiClient.getInstance().doPost(apiBuilder, object, new CallBack<BaseModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, BaseModel response) {
                if (response.isOk()) {
                    startActivityForResult(intent, 3000);
                } else {
                    showToast(response.getMsg());
                }
                disMissDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                disMissDialog();
            }
        });
    }

    /**
     * Any request code with RESULT_OK reloads the profile, so a newly linked account id reaches
     * userBean before the next channel tap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("提现");
        api = WXAPIFactory.createWXAPI(WithdrawActivity.this, "YOUR_WECHAT_APP_ID");
        // Paired with the unregister in onDestroy, so wxlogin receives TLogin events for the whole
        // life of the activity.
        EventBus.getDefault().register(this);
        api.registerApp("YOUR_WECHAT_APP_ID");
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_post, R.id.cl_2, R.id.cl_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_post:
                // The checks run in this order: channel, then non-empty amount, then balance. No
                // request is sent unless all three pass.
                if (type <= 0) {
                    showToast("请先选择提现到支付宝或微信");
                    return;
                }
                if (TextUtils.isEmpty(etAmount.getText().toString())) {
                    showToast("请先输入提现金额");
                    return;
                }
                // The amount is parsed as a whole number of coins. For example, with 50 coins an
                // entry of 60 fails the next check and only shows the limit toast.
                int num = Integer.parseInt(etAmount.getText().toString());
                if (userBean.getCoins() < num) {
                    showToast("超出最大提现金额");
                    return;
                }
                showDialog();
                ApiBuilder apiBuilder = new ApiBuilder("/user/fundtrans")
                        .setaClass(BaseModel.class);
                JsonObject object = new JsonObject();
                object.addProperty("amount", num);
                object.addProperty("trans_type", type == 1 ? "wechat" : "alipay");
                ApiClient.getInstance().doPost(apiBuilder, object, new CallBack<BaseModel>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, BaseModel response) {
                        disMissDialog();
                        // On OK the activity finishes, and the server message is shown in either
                        // case.
                        if (response.isOk())
                            finish();
                        showToast(response.getMsg());
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        disMissDialog();
                    }
                });
                break;
            case R.id.cl_1:
                // Until /user/info has answered, the binding is unknown and the tap does nothing.
                if (userBean == null) {
                    return;
                }
                // The Alipay account counts as unlinked when the profile's account id is empty, so
                // the dialog offers to link it instead of selecting the channel.
                if (TextUtils.isEmpty(userBean.getAlipay_accountid())) {
                    new XPopup.Builder(this)
                            .asCustom(new DialogOneButton(WithdrawActivity.this, "您还未绑定支付宝，是否去立即去绑定", "", cancelView -> {

                            }, v -> {
                                showDialog();

                                ApiBuilder alipayBuilder = new ApiBuilder("/alipay/getuser")
                                        .setaClass(StringModel.class);
                                ApiClient.getInstance().doPost(alipayBuilder, new JsonObject(), new CallBack<StringModel>() {
                                    @Override
                                    public void onSuccess(Call<ResponseBody> call, StringModel response) {
                                        // On a non-ok response the progress dialog is dismissed
                                        // here and the message shown; on ok it is dismissed
                                        // from inside authV2.
                                        if (response.isOk()) {
                                            authV2(response.getData());
                                        } else {
                                            disMissDialog();
                                            showToast(response.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        disMissDialog();
                                    }
                                });
                            }, "确定")).show();
                    return;
                }
                // Selecting Alipay marks its row red and the WeChat row white; the cl_2 branch
                // does the mirror image.
                type = 2;
                img_right_alipay.setImageDrawable(getDrawable(R.mipmap.red_quanquan));
                img_right_wechat.setImageDrawable(getDrawable(R.mipmap.white_quanquan));
                break;
            case R.id.cl_2:
                if (userBean == null) {
                    return;
                }
                // WeChat counts as unlinked when the profile's union id is empty.
                if (TextUtils.isEmpty(userBean.getUnion_id())) {
                    new XPopup.Builder(this)
                            .asCustom(new DialogOneButton(WithdrawActivity.this, "您还未绑微信，是否去立即去绑定", "", cancelView -> {

                            }, v -> {
                                // Cleared so that the TLogin event answering this request is
                                // handled by wxlogin.
                                isLogin = false;
                                final SendAuth.Req req = new SendAuth.Req();
                                req.scope = "snsapi_userinfo";
                                // The request's state carries the application's uuid value.
                                req.state = MyApplication.getContext().uuid;
                                api.sendReq(req);

                            }, "确定")).show();
                    return;
                }
                type = 1;
                img_right_wechat.setImageDrawable(getDrawable(R.mipmap.red_quanquan));
                img_right_alipay.setImageDrawable(getDrawable(R.mipmap.white_quanquan));
                break;
        }
    }

    /**
     * Posts an empty body to /user/info. On an OK reply userBean is replaced and the hint set, so
     * 120 coins gives "最多可提现120V币". A non-OK reply or a failure leaves userBean as it was.
     */
    private void loadData() {
        ApiBuilder apiBuilder = new ApiBuilder("/user/info")
                .setaClass(UserInfoModel.class);
        ApiClient.getInstance().doPost(apiBuilder, new JsonObject(), new CallBack<UserInfoModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, UserInfoModel response) {
                if (response.isOk()) {
                    userBean = response.getData().getUser();
                    etAmount.setHint("最多可提现" + userBean.getCoins() + "V币");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Tag for the message that authV2's worker thread posts to mHandler.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * AuthTask.authV2 blocks until the Alipay flow returns, so it runs on a new thread. The
     * progress dialog is dismissed through runOnUiThread before the call, and the result map is
     * posted to mHandler so that it is handled on the handler's thread.
     */
    public void authV2(String authInfo) {

        final Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                WithdrawActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                AuthTask authTask = new AuthTask(WithdrawActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Built with the no-argument Handler constructor as an instance field, so it uses the looper
     * of the thread creating the activity. That is the main thread, where loadSmsCode and the
     * toasts may run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    PLOG.jLog().i("payResult" + authResult.getAlipayOpenId());
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为 9000 代表授权成功
                    if (Integer.parseInt(resultStatus) == 9000) {
                        // A different open id starts the SMS flow, with the auth code and
                        // buildOtherOpenId 2. An id equal to the linked account only shows a
                        // toast.
                        if (!authResult.getAlipayOpenId().equals(userBean.getAlipay_accountid())) {
                            Intent intent = new Intent(WithdrawActivity.this, SmsCodeActivity.class);
                            intent.putExtra("openid", authResult.getAlipayOpenId());
                            intent.putExtra("authCode", authResult.getAuthCode());
                            intent.putExtra("buildOtherOpenId", 2);
                            loadSmsCode(intent,"bindalipay");
                        } else {
                            showToast("您已经绑定过该支付宝了");
                        }

                    } else {
                        // 其他状态值则为授权失败
                        showToast(authResult.getMemo());

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
