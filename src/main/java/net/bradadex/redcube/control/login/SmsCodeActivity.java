/*
 * Collects the six-digit SMS code and sends it to one of three endpoints, chosen by the
 * buildOtherOpenId extra: phone login or WeChat binding for 0, WeChat rebinding for 1, and Alipay
 * binding for any other value. The launching intent supplies the SMS type, mobile number and
 * account id, all read once in onCreate. A listener keeps codeValue in step with the split input,
 * and the submit handler checks it before sending. On success the screen sets RESULT_OK and
 * finishes, which LoginActivity relies on to close its own chain. The countdown label doubles as a
 * resend button.
 */
package net.bradadex.redcube.control.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.al.open.OnInputListener;
import com.al.open.SplitEditTextView;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;

import net.bradadex.redcube.R;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.model.BusModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.Const;
import net.bradadex.redcube.network.model.BaseModel;
import net.bradadex.redcube.network.model.LoginModel;
import net.bradadex.redcube.until.PreferenceUtils;
import net.bradadex.redcube.view.CountDownTextView;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class SmsCodeActivity extends BaseActivity {

    @BindView(R.id.verification_code)
    SplitEditTextView codeView;
    @BindView(R.id.tv_time)
    CountDownTextView tvTime;
    @BindView(R.id.btn_login)
    Button btn_login;

    /**
     * Sent back unchanged in every request, so it must match the type the SMS was requested with,
     * such as phonelogin or bindphone.
     */
    String sms_type = "0";
    String mobile = "";
    /**
     * Account id from the caller: a WeChat openid in modes 0 and 1, and the Alipay account id in
     * other modes. When it is non-empty in mode 0, login switches to binding.
     */
    String openid = "";
    /**
     * Selects the endpoint; it is 0 when the caller passes no extra.
     */
    private int buildOtherOpenId = 0;
    /**
     * The split input's current text, updated on every change, so it is null until the first entry
     * and a deleted digit leaves it short.
     */
    String codeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sms_type = getIntent().getStringExtra("sms_type");
        openid = getIntent().getStringExtra("openid");
        mobile = getIntent().getStringExtra("mobile");
        buildOtherOpenId = getIntent().getIntExtra("buildOtherOpenId", 0);
        // A present openid means binding, so the button label changes; the mode-0 request below
        // makes the same check.
        if (!TextUtils.isEmpty(openid)) {
            btn_login.setText("绑定");
        }
        // Both callbacks store the current text, so a code that was finished and then edited is
        // still checked fresh at submit.
        codeView.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String input) {
                codeValue = input;
            }

            @Override
            public void onInputChanged(String input) {
                codeValue = input;
            }
        });
        // Started on arrival because the caller has just requested the SMS.
        tvTime.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smscode;
    }

    @OnClick({R.id.btn_back, R.id.btn_login, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_login:
                // Worked case: typing 5 digits gives length 5, so a toast is shown and no request
                // is sent. The null check covers a tap before any input.
                if (codeValue == null || codeValue.length() != 6) {
                    showToast("请先输入验证码");
                    return;
                }
                // Every branch below dismisses the dialog in both its success and failure
                // callbacks.
                showDialog();
                if (buildOtherOpenId == 0) {
                    ApiBuilder builder = new ApiBuilder("/user/login").setaClass(LoginModel.class);
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("mobile", mobile);
                    jsonObject.addProperty("sms_code", codeValue);
                    jsonObject.addProperty("sms_type", sms_type);
                    jsonObject.addProperty("um_device_token", PreferenceUtils.getPrefString(SmsCodeActivity.this, "umtoken_hd", ""));
                    // With an openid, the same payload plus openid, unionId and is_reset 0 goes to
                    // /wechat/bind instead of /user/login, and the success handling stays the
                    // same.
                    if (!TextUtils.isEmpty(openid)) {
                        builder.Url("/wechat/bind");
                        jsonObject.addProperty("openid", openid);
                        jsonObject.addProperty("is_reset", 0);
                        jsonObject.addProperty("unionId", getIntent().getStringExtra("unionId"));
                    }
                    ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<LoginModel>() {
                        @Override
                        public void onSuccess(Call<ResponseBody> call, LoginModel res) {
                            // Session setup mirrors LoginActivity's WeChat path: token and user id
                            // go to preferences, the user id becomes the push alias, then
                            // saveToken runs, a Login event is posted, and RESULT_OK is returned
                            // to the caller.
                            if (res.isOk()) {
                                PreferenceUtils.setPrefString(SmsCodeActivity.this, Const.kTOKEN, res.getData().getToken());
                                PreferenceUtils.setPrefInt(SmsCodeActivity.this, Const.kUID, res.getData().getUser_info().getUser_id());
                                PushAgent.getInstance(MyApplication.getContext()).setAlias(res.getData().getUser_info().getUser_id() + "", "", new UPushAliasCallback() {
                                    @Override
                                    public void onMessage(boolean isSuccess, String message) {
                                    }
                                });
                                ApiClient.saveToken();
                                EventBus.getDefault().post(new BusModel.Login());
                                setResult(RESULT_OK);
                                finish();
                                showToast("登陆成功");
                            } else {
                                showToast(res.getMsg());
                            }
                            disMissDialog();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable error) {
                            disMissDialog();
                        }
                    });

                } else if (buildOtherOpenId == 1) {
                    // Mode 1 sends no mobile number or push token and sets is_reset to 1. Success
                    // only returns RESULT_OK, without storing a session.
                    ApiBuilder builder = new ApiBuilder("/wechat/bind").setaClass(LoginModel.class);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("sms_code", codeValue);
                    jsonObject.addProperty("sms_type", sms_type);
                    jsonObject.addProperty("openid", openid);
                    jsonObject.addProperty("unionId", getIntent().getStringExtra("unionId"));
                    jsonObject.addProperty("is_reset", 1);

                    ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<LoginModel>() {
                        @Override
                        public void onSuccess(Call<ResponseBody> call, LoginModel res) {
                            if (res.isOk()) {
                                setResult(RESULT_OK);
                                finish();
                                showToast("绑定成功");
                            } else {
                                showToast(res.getMsg());
                            }
                            disMissDialog();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable error) {
                            disMissDialog();
                        }
                    });
                } else {
                    // Any other mode binds Alipay, sending openid as the account id along with the
                    // authCode extra. The server message is shown whether or not the call
                    // succeeded.
                    ApiBuilder builder = new ApiBuilder("/alipay/bind").setaClass(LoginModel.class);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("sms_code", codeValue);
                    jsonObject.addProperty("sms_type", sms_type);
                    jsonObject.addProperty("alipay_accountid", openid);
                    jsonObject.addProperty("auth_code", getIntent().getStringExtra("authCode"));
                    ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<LoginModel>() {
                        @Override
                        public void onSuccess(Call<ResponseBody> call, LoginModel res) {
                            if (res.isOk()) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            showToast(res.getMsg());
                            disMissDialog();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable error) {
                            disMissDialog();
                        }
                    });
                }
                break;
            case R.id.tv_time:
                // Resend: the mobile number goes only in mode 0, and other modes send just the SMS
                // type. The countdown restarts only after the server accepts.
                ApiBuilder builder = new ApiBuilder("/user/sendsms").setaClass(BaseModel.class);
                JsonObject jsonObject = new JsonObject();
                if (buildOtherOpenId == 0) {
                    jsonObject.addProperty("mobile", mobile);
                }
                jsonObject.addProperty("sms_type", sms_type);
                ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<BaseModel>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, BaseModel res) {
                        if (res.isOk()) {
                            tvTime.start();
                        } else {
                            showToast(res.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable error) {
                    }
                });
                break;
        }
    }
}
