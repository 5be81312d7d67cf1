/*
 * Splash screen that shows the version line and decides how to start. On first run an
 * undismissable privacy dialog appears: declining finishes the activity, while accepting starts
 * push setup on a background thread, requests settings and stores the "isAgree" flag. Later
 * launches set up push on the calling thread, call onAppStart and request settings directly. An ok
 * settings reply is stored in MyApplication.appModel, MainActivity is started and the splash
 * finishes; a network failure only shows a toast.
 */
package net.bradadex.redcube;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.umeng.message.PushAgent;

import net.bradadex.redcube.app.AppModel;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.notify.PushHelper;
import net.bradadex.redcube.until.AppUtil;
import net.bradadex.redcube.until.PreferenceUtils;
import net.bradadex.redcube.view.dialog.DialogPrivacy;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class WelcomeActivity extends BaseActivity {

    /**
     * Filled by WelcomeActivity_ViewBinding and read in onCreate after super.onCreate.
     */
    @BindView(R.id.tv_company)
    TextView tv_company;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadInit();
        tv_company.setText("版权归示例科技所有\nV" + AppUtil.getVersionName(this));
    }

    private void loadInit() {
        startNext();
    }

    private void loadSetting() {
        ApiBuilder builder = new ApiBuilder("/sys/setting")
                .setaClass(AppModel.class);
        ApiClient.getInstance().doPost(builder
                , new JsonObject()
                , new CallBack<AppModel>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, AppModel response) {
                        // A reply that is not ok neither moves on nor shows a message, leaving the
                        // splash on screen.
                        if (response.isOk()) {
                            MyApplication.getContext().appModel = response.getData();
                            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        showToast("网络异常～");
                    }
                });
    }

    private void startNext() {
        // An empty "isAgree" means the privacy terms were never accepted; it is set to "1" on
        // acceptance.
        if (TextUtils.isEmpty(PreferenceUtils.getPrefString(this, "isAgree", ""))) {
            // Back and outside touches cannot close the dialog, so the user has to choose one of
            // its two buttons.
            XPopup.Builder b = new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false);
            DialogPrivacy pc = new DialogPrivacy(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this path runs PushHelper.init on a new thread; the returning-user path
                    // calls it directly.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PushHelper.init(getApplicationContext());
                        }
                    }).start();

                    loadSetting();
                    // Stored right after the request is sent, so later launches and MainActivity's
                    // coupon check see the agreement even before the reply.
                    PreferenceUtils.setPrefString(WelcomeActivity.this, "isAgree", "1");
                }
            });
            b.asCustom(pc).show();
        } else {
            PushHelper.init(getApplicationContext());
            // onAppStart is only called for users who agreed on an earlier launch.
            PushAgent.getInstance(WelcomeActivity.this).onAppStart();
            loadSetting();
        }
    }
}
