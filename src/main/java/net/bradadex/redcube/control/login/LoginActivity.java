/*
 * Drives phone-number login and WeChat login, and reuses itself as a phone-binding screen when
 * started with type "2". The agreement text view doubles as a consent toggle through its selected
 * state, and both login paths refuse to proceed until it is selected. A phone tap requests an SMS
 * code and hands off to SmsCodeActivity. A WeChat auth event arriving over EventBus is exchanged
 * for a token, or, on code 1004, opens a binding copy of this screen. Every child is started with
 * request code 3000, and a RESULT_OK from it is passed up before finishing, so a chain of these
 * screens closes together.
 */
package net.bradadex.redcube.control.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;

import net.bradadex.redcube.R;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.base.NewwebActivity;
import net.bradadex.redcube.model.BusModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.Const;
import net.bradadex.redcube.network.model.BaseModel;
import net.bradadex.redcube.until.PLOG;
import net.bradadex.redcube.until.PreferenceUtils;
import net.bradadex.redcube.until.StringUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_reg)
    TextView tvReg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_other)
    TextView tv_other;
    @BindView(R.id.btn_wx)
    ImageButton btn_wx;

    /**
     * WeChat SDK handle, created and registered in onCreate; it is used only to send the auth
     * request when the WeChat button is tapped.
     */
    private IWXAPI api;

    /**
     * Screen mode from the launching intent. "2" means binding a phone to a WeChat account;
     * anything else, including null when the extra is absent, means plain phone login.
     */
    String type = "0";
    /**
     * WeChat openid carried in for binding mode. It stays null otherwise and is forwarded to
     * SmsCodeActivity either way.
     */
    String openid;

    /**
     * Guards wxlogin against handling more than one WeChat auth event per tap; it is set on the
     * first event and cleared when the WeChat button is tapped again or when that attempt fails or
     * ends with a code other than 0 and 1004.
     */
    private boolean isLogin = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering WeChat events to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any UI setup because every later branch depends on it, including the SMS
        // type sent on login. A missing extra yields null, which compares unequal to "2".
        type = getIntent().getStringExtra("type");
        if ("2".equals(type)) {
            tvTitle.setText("绑定手机号");
            openid = getIntent().getStringExtra("openid");
            // In binding mode the agreement starts accepted, with the checked icon set to match,
            // so the user is not asked to tick it again.
            tvReg.setSelected(true);
            Drawable drawable = getDrawable(R.mipmap.red_quanquan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvReg.setCompoundDrawables(drawable, null, null, null);
            btn_login.setText("绑定");
        }


        // The WeChat entry and its label are hidden, while the SDK setup and bus registration
        // below still run.
        tv_other.setVisibility(View.GONE);
        btn_wx.setVisibility(View.GONE);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Registration is what lets wxlogin receive BusModel.TLogin events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        // The agreement sentence has 18 characters. Offsets 5 to 11 cover the first bracketed
        // title and 12 to 18 cover the second, so changing the wording means moving both span
        // ranges.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append("阅读并同意《用户协议》和《隐私协议》");
        spannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color.color_C79F6C));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Opens the registration agreement page, whose URL comes from the app-wide model.
                NewwebActivity.startWeb("用户协议", MyApplication.getContext().appModel.getH5_registe_url());
            }
        }, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvReg.setText(spannableBuilder);
        spannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color.color_C79F6C));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                NewwebActivity.startWeb("隐私协议", MyApplication.getContext().appModel.getH5_privacy_url());
            }
        }, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the spans would be drawn but taps would not reach their
        // onClick.
        tvReg.setMovementMethod(LinkMovementMethod.getInstance());
        // Set again because the privacy span was added after the first setText, so the shown text
        // carries both links.
        tvReg.setText(spannableBuilder);
    }

    /**
     * Runs on the main thread because it shows a dialog and may start an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxlogin(BusModel.TLogin event) {
        if (isLogin) {
            return;
        }
        // Only WeChat events are handled. The flag is set before the request, so repeated events
        // during the call are ignored.
        if ("wechat".equals(event.type)) {
            isLogin = true;
            showDialog();
            ApiBuilder builder = new ApiBuilder("/wechat/authorize").setaClass(JsonObject.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("wx_code", event.code);
            // The push device token saved under "umtoken_hd" goes with the auth code, or an empty
            // string if none was stored.
            jsonObject.addProperty("um_device_token", PreferenceUtils.getPrefString(LoginActivity.this, "umtoken_hd", ""));
            ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<JsonObject>() {
                @Override
                public void onSuccess(Call<ResponseBody> call, JsonObject res) {
                    disMissDialog();
                    PLOG.jLog().i("res====>" + res.getAsJsonPrimitive("msg").getAsString());
                    // Code 0 means the account is known. The handler persists the token and user
                    // id, registers the id as the push alias, announces login on the bus and
                    // closes.
                    if (res.getAsJsonPrimitive("code").getAsInt() == 0) {
                        // 微信登录
                        PreferenceUtils.setPrefString(LoginActivity.this, Const.kTOKEN, res.getAsJsonObject("data").getAsJsonPrimitive("token").getAsString());
                        PreferenceUtils.setPrefInt(LoginActivity.this, Const.kUID, res.getAsJsonObject("data").getAsJsonObject("user_info").getAsJsonPrimitive("user_id").getAsInt());
                        ApiClient.saveToken();
                        PushAgent.getInstance(MyApplication.getContext()).setAlias(res.getAsJsonObject("data").getAsJsonObject("user_info").getAsJsonPrimitive("user_id").getAsString(), "", new UPushAliasCallback() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                            }
                        });
                        EventBus.getDefault().post(new BusModel.Login());
                        finish();
                    } else if (res.getAsJsonPrimitive("code").getAsInt() == 1004) {
                        // Code 1004 means the WeChat account has no phone yet, so a binding copy
                        // of this screen is opened with the openId and unionId from the response
                        // data.
                        showToast("请先绑定手机号");

                        JsonObject object = res.getAsJsonObject("data");

                        Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("openid", object.getAsJsonPrimitive("openId").getAsString());
                        intent.putExtra("unionId", object.getAsJsonPrimitive("unionId").getAsString());
                        // the result is handled in onActivityResult
                        startActivityForResult(intent, 3000);
                    } else {
                        isLogin = false;
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable error) {
                    isLogin = false;
                    disMissDialog();
                }
            });

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.btn_back, R.id.tv_reg, R.id.btn_wx, R.id.btn_login})
    public void onViewClicked(View view) {
        // All four bound views route here. The agreement check gates both the WeChat path and the
        // phone path.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_wx:
                if (!tvReg.isSelected()) {
                    showToast("请先同意用户协议");
                    return;
                }
                // Reset so the auth event for this new request is not ignored because of an
                // earlier attempt.
                isLogin = false;
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = MyApplication.getContext().uuid;//自定义唯一值，会在回调中返回
                api.sendReq(req);
                break;
            case R.id.btn_login:
                if (!tvReg.isSelected()) {
                    showToast("请先同意用户协议");
                    return;
                }
                // Only a number accepted by StringUtil.isPhone triggers the SMS request; anything
                // else just shows a toast.
                if (StringUtil.isPhone(etPhone.getText().toString())) {
                    ApiBuilder builder = new ApiBuilder("/user/sendsms").setaClass(BaseModel.class);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("mobile", etPhone.getText().toString());
                    // The SMS type must match the one SmsCodeActivity later sends back, so both
                    // are derived from type in the same way.
                    jsonObject.addProperty("sms_type", "2".equals(type) ? "bindphone" : "phonelogin");
                    ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<BaseModel>() {
                        @Override
                        public void onSuccess(Call<ResponseBody> call, BaseModel res) {
                            if (res.isOk()) {
                                Intent intent = new Intent(LoginActivity.this, SmsCodeActivity.class).putExtra("sms_type", "2".equals(type) ? "bindphone" : "phonelogin")
                                        .putExtra("openid", openid).putExtra("mobile", etPhone.getText().toString());
                                // Uses the same request code as the binding screen, so
                                // onActivityResult treats both children alike.
                                startActivityForResult(intent, 3000);
                            } else {
                                showToast(res.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable error) {
                        }
                    });
                } else {
                    showToast("请输入正确电话号码");
                }
                break;
            case R.id.tv_reg:
                // Toggles consent. The icon is picked from the state before the flip, so an
                // unselected view gets the red icon as it becomes selected, and a selected one
                // gets the white icon.
                if (!tvReg.isSelected()) {
                    Drawable drawable = getDrawable(R.mipmap.red_quanquan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvReg.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = getDrawable(R.mipmap.white_quanquan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvReg.setCompoundDrawables(drawable, null, null, null);
                }
                tvReg.setSelected(!tvReg.isSelected());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both children use 3000, and only RESULT_OK is passed on, so a cancelled child leaves
        // this screen open. Example: login screen, then binding screen, then SmsCodeActivity. A
        // successful bind finishes the SMS screen with OK, the binding screen forwards OK and
        // finishes, and the first screen does the same.
        if (requestCode == 3000) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

}
