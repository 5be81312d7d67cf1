/*
 * Changes the user's password. The OK button checks the three fields in order and then posts the
 * old, new and repeated passwords to the reset endpoint. On success it closes the screen;
 * otherwise it shows the server's message.
 */
package net.bradadex.redcube.control.user;

import android.os.Bundle;
import android.text.TextUtils;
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

import okhttp3.ResponseBody;

import retrofit2.Call;

public class UpdatePwdActivity extends BaseActivity {
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_re)
    EditText etPwdRe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("修改密码");
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        // Only zero-length input counts as empty, so a password made of spaces passes.
        if (TextUtils.isEmpty(etOldPwd.getText())) {
            showToast("请先输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(etPwd.getText())) {
            showToast("请先输入新密码");
            return;
        }
        // Runs after the new password is known to be non-empty, so an empty repeat fails here as a
        // mismatch.
        if (!etPwdRe.getText().toString().equals(etPwd.getText().toString())) {
            showToast("两次密码输入不一致");
            return;
        }

        ApiBuilder builder = new ApiBuilder("/addons/ask/api.user/resetpwd").setaClass(BaseModel.class);
        JsonObject params = new JsonObject();
        params.addProperty("oldpassword", etOldPwd.getText().toString());
        params.addProperty("newpassword", etPwd.getText().toString());
        // The repeat is sent as well, even though the match was already checked here.
        params.addProperty("renewpassword", etPwdRe.getText().toString());
        ApiClient.getInstance().doPost(builder, params, new CallBack<BaseModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, BaseModel model) {
                if (model.isOk()) {
                    showToast("修改密码成功");
                    // The toast is shown before finish, so it appears over the previous screen.
                    finish();
                } else {
                    showToast(model.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }
}
