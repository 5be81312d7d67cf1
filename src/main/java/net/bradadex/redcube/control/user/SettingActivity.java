/*
 * Runs the account settings screen: a list of profile rows under an avatar header, with a sign-out
 * footer button and a close-account action in the title bar. loadData fetches the profile and
 * writes it into the first four rows, the avatar and userBean. Name and avatar edits reload
 * through postSetting, and a RESULT_OK from any activity started for a result reloads too. WeChat
 * and Alipay binding each start from a row tap and obtain a third-party id, which is compared with
 * userBean. When the id differs, an SMS code is requested and SmsCodeActivity is opened for a
 * result. The activity stays registered on the default EventBus from onCreate to onDestroy, which
 * is how the WeChat result reaches wxlogin.
 */
package net.bradadex.redcube.control.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.AuthTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.common.library.util.GlideEngine;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.sectionadapter.MyHomeItemAdapter;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.base.NewwebActivity;
import net.bradadex.redcube.control.login.SmsCodeActivity;
import net.bradadex.redcube.model.AuthResult;
import net.bradadex.redcube.model.BusModel;
import net.bradadex.redcube.model.MyItemModel;
import net.bradadex.redcube.model.StringModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.Const;
import net.bradadex.redcube.network.model.BaseModel;
import net.bradadex.redcube.network.model.UserInfoModel;
import net.bradadex.redcube.until.AppUtil;
import net.bradadex.redcube.until.PLOG;
import net.bradadex.redcube.until.PreferenceUtils;
import net.bradadex.redcube.view.dialog.DialogOneButton;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.rc_view)
    RecyclerView rcView;

    /**
     * Rows in a fixed order: 0 name, 1 phone, 2 WeChat, 3 Alipay, 4 the entry built with the int
     * constructor, then push, about and version. loadData and the click listener address rows 0 to
     * 3 by index, so inserting or reordering rows changes which row gets which value.
     */
    List<MyItemModel> list = new ArrayList<>();
    MyHomeItemAdapter adapter;

    private IWXAPI api;
    /**
     * Set to false just before each WeChat auth request and to true when a wechat event is
     * accepted. Only the first matching event per request is handled; repeats return at once until
     * the row is tapped again.
     */
    private boolean isLogin = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxlogin(BusModel.TLogin tLogin) {
        if (isLogin)
            return;

        // Events of any other type are ignored and leave isLogin unchanged, so a later wechat
        // event can still be handled.
        if ("wechat".equals(tLogin.type)) {
            isLogin = true;
            showDialog();
            ApiBuilder<JsonObject> apiBuilder = new ApiBuilder<JsonObject>("/wechat/authorize").setaClass(JsonObject.class);
            JsonObject params = new JsonObject();
            params.addProperty("wx_code", tLogin.code);
            ApiClient.getInstance().doPost(apiBuilder, params, new CallBack<JsonObject>() {
                @Override
                public void onSuccess(Call<ResponseBody> call, JsonObject response) {
                    disMissDialog();
                    try {
                        // Code 0 is shown to the user as already bound, and code 1004 carries
                        // openId and unionId for a new bind. Any other code only closes the
                        // loading dialog. A missing field throws and is swallowed by the catch
                        // below.
                        if (response.getAsJsonPrimitive("code").getAsInt() == 0) {
                            showToast("该微信已经被绑定");
                        } else if (response.getAsJsonPrimitive("code").getAsInt() == 1004) {
                            JsonObject data = response.getAsJsonObject("data");
                            // Compares with userBean from loadData; if the event arrives before
                            // the profile has loaded, nothing is known to be bound.
                            if (userBean == null || !data.getAsJsonPrimitive("unionId").getAsString().equals(userBean.getUnion_id())) {
                                Intent intent = new Intent(SettingActivity.this, SmsCodeActivity.class);
                                intent.putExtra("openid", data.getAsJsonPrimitive("openId").getAsString());
                                intent.putExtra("unionId", data.getAsJsonPrimitive("unionId").getAsString());
                                // The value 1 tells SmsCodeActivity that this is a WeChat bind;
                                // the Alipay path passes 2 along with an authCode instead of a
                                // unionId.
                                intent.putExtra("buildOtherOpenId", 1);
                                loadSmsCode(intent, "bindwechat");
                            } else {
                                showToast("您已经绑定过该微信了");
                            }
                        }
                    } catch (Exception ignored) {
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
     * Adds smsType to the caller's intent and asks the server to send a code. SmsCodeActivity
     * opens only when the server answers ok, so the user never reaches the code screen without a
     * code having been sent. Otherwise the server message is shown. The loading dialog closes on
     * every outcome.
     */
    private void loadSmsCode(Intent intent, String smsType) {
        showDialog();
        intent.putExtra("sms_type", smsType);
        ApiBuilder<BaseModel> apiBuilder = new ApiBuilder<BaseModel>("/user/sendsms").setaClass(BaseModel.class);
        JsonObject params = new JsonObject();
        params.addProperty("sms_type", smsType);
        ApiClient.getInstance().doPost(apiBuilder, params, new CallBack<BaseModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, BaseModel response) {
                if (response.isOk()) {
                    // Request code 3000 is shared with the phone row.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so a RESULT_OK from the phone screen or from either bind
        // flow refreshes the rows from the server.
        if (resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    /**
     * Null until the first successful loadData. Both bind comparisons treat null as nothing bound.
     */
    UserInfoModel.DataBean.UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("设置");
        // The WeChat API is created and registered with the same app id string. sendReq in the
        // WeChat row relies on this registration.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        EventBus.getDefault().register(this);
        api.registerApp("YOUR_WECHAT_APP_ID");

        list.add(new MyItemModel("昵称", 0, ""));
        list.add(new MyItemModel("手机", 0, new Intent(this, UpdateMobileActivity.class)));
        list.add(new MyItemModel("微信号", 0, "未绑定"));
        list.add(new MyItemModel("支付宝", 0, "未绑定"));
        // This entry has no title, so a tap on it matches none of the title checks in the click
        // listener and does nothing.
        list.add(new MyItemModel(1));
        list.add(new MyItemModel("推送", 0, ""));
        list.add(new MyItemModel("关于我们", 0, ""));
        list.add(new MyItemModel("版本号", AppUtil.getVersionName(this)));


        // The toolbar subtitle serves as the close-account button, which leads to the confirmation
        // in deleteUser.
        getSubTitle().setVisibility(View.VISIBLE);
        getSubTitle().setText("注销");
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteUser();
            }
        });

        adapter = new MyHomeItemAdapter(list);

        // The avatar lives in the adapter header, not in list. imgHeader keeps a reference so that
        // loadData and updateHeader can draw into it.
        View view = getLayoutInflater().inflate(R.layout.header_my, null, false);
        imgHeader = view.findViewById(R.id.img_header);

        adapter.setHeaderView(view);

        View footView = getLayoutInflater().inflate(R.layout.footer_one_button, null, false);
        TextView btnBottom = footView.findViewById(R.id.btn_bottom);
        btnBottom.setText("退出");
        adapter.setFooterView(footView);
        btnBottom.setOnClickListener(v -> logout());


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHeader();
            }
        });
        rcView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position is used directly as an index into list, matching the order built above.
                if (position == 0) {
                    // The input popup is prefilled with the current name from row 0. An empty
                    // entry is dropped without a request.
                    new XPopup.Builder(SettingActivity.this).asInputConfirm("请输入要修改的姓名",
                            "",
                            list.get(position).subtitle,
                            "请输入",
                            new OnInputConfirmListener() {
                                @Override
                                public void onConfirm(String name) {
                                    if (!TextUtils.isEmpty(name)) {
                                        JsonObject params = new JsonObject();
                                        params.addProperty("user_name", name);

                                        postSetting(params);
                                    }
                                }
                            }).show();
                } else if (position == 1) {
                    startActivityForResult(list.get(position).intent, 3000);
                } else if (position == 2) {
                    XPopup.Builder builder = new XPopup.Builder(SettingActivity.this);
                    // loadData writes "未绑定" or "已绑定" into this subtitle, and the initial value is
                    // "未绑定". A subtitle containing "未" therefore picks the bind prompt, and
                    // anything else picks the change prompt.
                    String str = list.get(position).subtitle.contains("未") ? "是否去绑定微信" : "是否更换微信";
                    builder.asCustom(new DialogOneButton(SettingActivity.this,
                            str,
                            "",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isLogin is reset here so that wxlogin accepts the first result of
                            // this new request. The request state carries the application's uuid.
                            isLogin = false;
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = MyApplication.getContext().uuid;
                            api.sendReq(req);
                        }
                    }, "确定")).show();
                } else if (position == 3) {
                    XPopup.Builder builder = new XPopup.Builder(SettingActivity.this);
                    String str = list.get(position).subtitle.contains("未") ? "是否去绑定支付宝" : "是否更换支付宝";
                    builder.asCustom(new DialogOneButton(SettingActivity.this,
                            str,
                            "",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On success the loading dialog is not closed here; authV2 closes it
                            // just before the auth call. Failure paths close it directly.
                            showDialog();
                            ApiBuilder<StringModel> apiBuilder = new ApiBuilder<StringModel>("/alipay/authorize").setaClass(StringModel.class);
                            ApiClient.getInstance().doPost(apiBuilder, new JsonObject(), new CallBack<StringModel>() {
                                @Override
                                public void onSuccess(Call<ResponseBody> call, StringModel response) {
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

                        }
                    }, "确定")).show();

                } else {
                    // The remaining rows are matched by title rather than position.
                    if ("推送".equals(list.get(position).title)) {
                        initSystemSetting();
                    } else if ("关于我们".equals(list.get(position).title)) {
                        NewwebActivity.startWeb(list.get(position).title, MyApplication.getContext().appModel.getH5_about_url());
                    } else if ("版本号".equals(list.get(position).title)) {
                        MyApplication.getContext().checkUpdate(true);
                    }
                }
            }
        });


        // First fill of the rows. Until it returns, the rows show the placeholder subtitles set
        // above.
        loadData();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Opens the gallery for a single image, with direct return enabled. The chosen file is shown
     * in the header at once and then uploaded. Cancelling leaves everything unchanged.
     */
    private void updateHeader() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.Companion.getInstance())
                .setSandboxFileEngine(new UriToFileTransformEngine() {
                    @Override
                    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
                        // Copies the selected source into the app sandbox and reports the copy
                        // path, keyed by the source path, so the result carries a usable file
                        // path.
                        call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
                    }
                })
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty result does nothing.
                        if (result.size() > 0) {
                            Glide.with(SettingActivity.this)
                                    .load(result.get(0).getAvailablePath())
                                    .into(imgHeader);
                            postFile(result.get(0));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void postFile(LocalMedia localMedia) {
        // Uploads the file and treats the returned string as the new avatar value, which
        // postSetting sends. An empty response or a failed upload sends no setting.
        ApiClient.getInstance().postRequestFile(new File(localMedia.getAvailablePath()), new CallBack<String>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                if (!TextUtils.isEmpty(response)) {
                    JsonObject params = new JsonObject();
                    params.addProperty("avatar", response);

                    postSetting(params);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    ImageView imgHeader;

    /**
     * Shared by the name and avatar edits. Only an ok response triggers loadData, so the rows then
     * show what the server stored. Failures are silent.
     */
    private void postSetting(JsonObject object) {
        ApiBuilder<BaseModel> apiBuilder = new ApiBuilder<BaseModel>("/user/setting").setaClass(BaseModel.class);
        ApiClient.getInstance().doPost(apiBuilder, object, new CallBack<BaseModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, BaseModel response) {
                if (response.isOk()) {
                    loadData();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // Paired with the register in onCreate, so a closed settings screen no longer handles WeChat
    // results meant for the open one.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the profile with an empty body. On success it updates userBean, the subtitles of
     * rows 0 to 3 and the avatar, then redraws the list. A failed or not-ok reply leaves
     * everything as it was.
     */
    private void loadData() {
        ApiBuilder<UserInfoModel> apiBuilder = new ApiBuilder<UserInfoModel>("/user/info").setaClass(UserInfoModel.class);
        JsonObject params = new JsonObject();
        ApiClient.getInstance().doPost(apiBuilder, params, new CallBack<UserInfoModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, UserInfoModel response) {
                // The user may have left before the reply came; Glide refuses a destroyed
                // activity.
                if (isDestroyed()) return;
                if (response.isOk()) {
                    userBean = response.getData().getUser();
                    list.get(0).subtitle = response.getData().getUser().getUser_name();
                    list.get(1).subtitle = response.getData().getUser().getMobile();

                    // TextUtils.isEmpty treats null and "" alike, so a missing union_id shows the
                    // row as not bound. The Alipay row below follows the same rule with
                    // alipay_accountid.
                    if (!TextUtils.isEmpty(response.getData().getUser().getUnion_id())) {
                        list.get(2).subtitle = "已绑定";
                    } else {
                        list.get(2).subtitle = "未绑定";
                    }


                    if (!TextUtils.isEmpty(response.getData().getUser().getAlipay_accountid())) {
                        list.get(3).subtitle = "已绑定";
                    } else {
                        list.get(3).subtitle = "未绑定";
                    }

                    Glide.with(SettingActivity.this)
                            .load(response.getData().getUser().getAvatar())
                            .placeholder(R.mipmap.default_header)
                            .into(imgHeader);
                    // A full refresh is used because up to four rows and the header change
                    // together.
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * After confirmation, fires the destroy request and then clears local login state without
     * waiting for the reply, then closes the screen.
     */
    private void deleteUser() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否注销此账号，注销了的账号将无法恢复数据，请您仔细确定该操作！!")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ApiBuilder<BaseModel> builder = new ApiBuilder<BaseModel>("/user/destroy").setaClass(BaseModel.class);
                        ApiClient.getInstance().doGet(builder, new CallBack<BaseModel>() {
                            @Override
                            public void onSuccess(Call<ResponseBody> call, BaseModel response) {
                                response.isOk();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });
                        PushAgent mPushAgent = PushAgent.getInstance(MyApplication.getContext());
                        // The alias is removed while the stored uid is still set. For uid 42 the
                        // alias "42" is deleted; the uid becomes 0 only on the next lines, so
                        // reversing the order would delete "0" instead.
                        mPushAgent.deleteAlias(PreferenceUtils.getUid() + "", "", null);
                        PreferenceUtils.setPrefString(SettingActivity.this, Const.kTOKEN, "");
                        PreferenceUtils.setPrefInt(SettingActivity.this, Const.kUID, 0);
                        // Lets other subscribers react to the sign-out before this screen
                        // finishes.
                        EventBus.getDefault().post(new BusModel.Logout());
                        finish();
                    }
                }).setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Same local teardown as deleteUser, including the alias-before-uid order, but it calls the
     * logout endpoint and shows a different prompt.
     */
    private void logout() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ApiBuilder<BaseModel> builder = new ApiBuilder<BaseModel>("/user/logout").setaClass(BaseModel.class);
                        ApiClient.getInstance().doGet(builder, new CallBack<BaseModel>() {
                            @Override
                            public void onSuccess(Call<ResponseBody> call, BaseModel response) {
                                response.isOk();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });
                        PushAgent mPushAgent = PushAgent.getInstance(MyApplication.getContext());
                        mPushAgent.deleteAlias(PreferenceUtils.getUid() + "", "", null);
                        PreferenceUtils.setPrefString(SettingActivity.this, Const.kTOKEN, "");
                        PreferenceUtils.setPrefInt(SettingActivity.this, Const.kUID, 0);
                        EventBus.getDefault().post(new BusModel.Logout());
                        finish();
                    }
                }).setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();

    }


    //支付宝第二部
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler was built with the no-argument constructor while the activity was being
            // created, so it runs on the main thread. This lets the Alipay result show toasts and
            // start activities from here. Only what 2 is handled.
            switch (msg.what) {
                case 2:
                    // Wraps the raw result map returned by AuthTask.authV2. The status, open id,
                    // auth code and memo all come from this object.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    PLOG.jLog().i("payResult" + authResult.getAlipayOpenId());
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为9000时授权成功
                    if (Integer.parseInt(resultStatus) == 9000) {
                        // Compares with userBean from loadData. An openid equal to the one already
                        // bound means there is nothing new to bind; with no profile loaded yet,
                        // nothing is known to be bound.
                        if (userBean == null || !authResult.getAlipayOpenId().equals(userBean.getAlipay_accountid())) {
                            // Mirrors the WeChat path: bind type 2, with the auth code passed
                            // along for SmsCodeActivity.
                            Intent intent = new Intent(SettingActivity.this, SmsCodeActivity.class);
                            intent.putExtra("openid", authResult.getAlipayOpenId());
                            intent.putExtra("authCode", authResult.getAuthCode());
                            intent.putExtra("buildOtherOpenId", 2);
                            loadSmsCode(intent, "bindalipay");
                        } else {
                            showToast("您已经绑定过该支付宝了");
                        }
                    } else {
                        showToast(authResult.getMemo());
                    }
                    break;
            }
        }
    };

    /**
     * Runs the Alipay auth on a new thread, because AuthTask.authV2 blocks until the user
     * finishes. The result map is then handed to mHandler as message 2.
     */
    public void authV2(String authInfo) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // The loading dialog is closed on the UI thread before the blocking call, so it
                // does not cover the Alipay screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(SettingActivity.this);

                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                // Posting to the handler moves the result back to the main thread for
                // handleMessage.
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }


    /**
     * Opens the system settings screen with this app's package as data. If starting that activity
     * throws, the catch opens the app details page instead.
     */
    private void initSystemSetting() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.setAction(android.provider.Settings.ACTION_SETTINGS).setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
            startActivity(intent);
        }
    }
}
