/*
 * Changes the user's bound phone number in two steps. Tapping the countdown view asks the server
 * to text a code to the entered number, and tapping OK posts the number and code to the bind
 * endpoint. Both steps first require the number to be exactly 11 characters. The countdown starts
 * only after the server accepts the SMS request. A successful bind returns RESULT_OK and closes
 * the screen, and network failures in either request are ignored.
 */
package net.bradadex.redcube.control.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.BaseModel;
import net.bradadex.redcube.view.CountDownTextView;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class UpdateMobileActivity extends BaseActivity {


    @OnClick({R.id.btn_ok, R.id.tv_count_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Only the character count is checked, not whether they are digits. A 10-character
                // entry is rejected here.
                if (etMobile.getText().toString().length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                // The code must be non-empty; its length and content are otherwise left to the
                // server.
                if (etCode.getText().toString().length() <= 0) {
                    showToast("请输入验证码");
                    return;
                }
                postMobile();
                break;
            case R.id.tv_count_down:
                if (etMobile.getText().toString().length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                ApiBuilder builder = new ApiBuilder("/user/sendsms").setaClass(BaseModel.class);
                JsonObject params = new JsonObject();
                params.addProperty("mobile", etMobile.getText().toString());
                // The same sms_type that postMobile sends along with the code.
                params.addProperty("sms_type", "bindphone");
                ApiClient.getInstance().doPost(builder, params, new CallBack<BaseModel>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, BaseModel model) {
                        if (model.isOk()) {
                            // The countdown runs only on an ok response. A rejected request shows
                            // the server message and starts no countdown.
                            countDownTextView.start();
                        } else {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                    }
                });
                break;
        }
    }

    private void postMobile() {
        ApiBuilder builder = new ApiBuilder("/user/bindphone").setaClass(BaseModel.class);
        JsonObject params = new JsonObject();
        params.addProperty("mobile", etMobile.getText().toString());
        params.addProperty("sms_type", "bindphone");
        params.addProperty("sms_code", etCode.getText().toString());
        ApiClient.getInstance().doPost(builder, params, new CallBack<BaseModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, BaseModel model) {
                if (model.isOk()) {
                    // The result is set before finish so the calling screen receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
                // The server message is shown in both cases, including after finish on success.
                showToast(model.getMsg());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }

    /**
     * This view is both the send-code button and the countdown display.
     */
    @BindView(R.id.tv_count_down)
    CountDownTextView countDownTextView;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_mobile;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("修改手机号");
    }


}
