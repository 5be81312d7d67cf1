/*
 * Lets the user apply for expert status. On create it fetches any earlier application and fills or
 * locks the form according to its state. The user then picks an ID photo, which is previewed and
 * uploaded, and submits the name, ID number, intro and uploaded image URL. imgUrl is the state
 * these steps share: it is set from the server's earlier application or from a finished upload, it
 * decides whether the add icon shows, and it must be non-empty before submitting. A clickable span
 * opens the rules page, and tapping the same text toggles its check icon.
 */
package net.bradadex.redcube.control.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.library.util.GlideEngine;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

import java.io.File;
import java.util.ArrayList;

import net.bradadex.redcube.R;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.base.NewwebActivity;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.BaseModel;
import net.bradadex.redcube.network.model.ExpertDescModel;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * <pre>
 * 申请专家
 * </pre>
 */
public class ApplyExpertActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.cl_add)
    ConstraintLayout clAdd;
    @BindView(R.id.ib_add)
    ImageView ibAdd;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.btn_post)
    Button btnPost;
    @BindView(R.id.img_card_bg)
    ImageFilterView imgCardBg;
    @BindView(R.id.tv_delegate) TextView tv_delegate;

    /**
     * Remote URL of the ID photo, not a local path. It stays null until loadData returns an
     * earlier application or postFile gets a non-empty upload result, and btn_post refuses to
     * submit while it is empty.
     */
    String imgUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_expert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("申请认证");
        // Starts the status request; the result arrives later in a callback and fills the form
        // after the rest of onCreate has run.
        loadData();

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("我已阅读专家并同意《专家规则说明》");
        // Indices 9 to 17 (end exclusive) cover the 8 characters 《专家规则说明》 of the 17-character
        // text, so only the bracketed title is recoloured and clickable.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color.color_C79F6C));
                ds.setUnderlineText(false); //设置下划线
            }

            @Override
            public void onClick(View widget) {
                NewwebActivity.startWeb("专家规则说明", MyApplication.getContext().appModel.getH5_expert_url());
            }
        }, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_delegate.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpan receive touches; without it a tap on
        // the title would not open the rules page.
        tv_delegate.setMovementMethod(LinkMovementMethod.getInstance());
        tv_delegate.setText(spannableString);
    }

    /**
     * Posts an empty JSON body to /expert/getapply and maps the returned state onto the form.
     * State 0 leaves the form blank and editable. State 1 (under review) and any other non-zero
     * value (approved) fill and lock every field, hide the submit button and disable the photo
     * area. State 2 (rejected) fills the earlier values and shows the reason, but leaves the
     * fields editable for resubmission.
     */
    private void loadData() {
        ApiBuilder apiBuilder = new ApiBuilder("/expert/getapply").setaClass(ExpertDescModel.class);
        ApiClient.getInstance().doPost(apiBuilder, new JsonObject(), new CallBack<ExpertDescModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, ExpertDescModel data) {
                // The user may have left before the reply came; Glide refuses a destroyed
                // activity.
                if (isDestroyed()) return;
                // A response that is not ok or has no data changes nothing, and onFailure is
                // empty, so on any failure the form stays blank and editable.
                if (data.isOk() && data.getData() != null) {
                    if (data.getData().getState() != 0) {
                        if (data.getData().getState() == 1) {//审核中
                            btnPost.setVisibility(View.GONE);
                            tvTips.setVisibility(View.VISIBLE);
                            tvTips.setText("您的申请正在审核中");
                            etName.setText(data.getData().getTrue_name());
                            etName.setEnabled(false);
                            etCard.setText(data.getData().getId_no());
                            etCard.setEnabled(false);
                            etContent.setText(data.getData().getIntro());
                            etContent.setEnabled(false);
                            imgUrl = data.getData().getId_img();
                            Glide.with(ApplyExpertActivity.this).load(imgUrl).into(imgCardBg);
                            clAdd.setClickable(false);
                        } else if (data.getData().getState() == 2) {//拒绝
                            tvTips.setVisibility(View.VISIBLE);
                            tvTips.setText("审核未通过：" + data.getData().getReason());
                            etName.setText(data.getData().getTrue_name());
                            etCard.setText(data.getData().getId_no());
                            etContent.setText(data.getData().getIntro());
                            // Keeping the earlier image URL lets a rejected application be
                            // resubmitted without picking a new photo.
                            imgUrl = data.getData().getId_img();
                            Glide.with(ApplyExpertActivity.this).load(imgUrl).into(imgCardBg);
                        } else {//通过
                            btnPost.setVisibility(View.GONE);
                            tvTips.setVisibility(View.VISIBLE);
                            tvTips.setText("您的申请审核已通过");
                            etName.setText(data.getData().getTrue_name());
                            etName.setEnabled(false);
                            etCard.setText(data.getData().getId_no());
                            etCard.setEnabled(false);
                            etContent.setText(data.getData().getIntro());
                            etContent.setEnabled(false);
                            imgUrl = data.getData().getId_img();
                            Glide.with(ApplyExpertActivity.this).load(imgUrl).into(imgCardBg);
                            clAdd.setClickable(false);
                        }
                    }
                    // Runs for every ok response, including state 0, so the add icon and label
                    // match whether the server supplied an image URL.
                    resetAddImgViewStatus();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * One handler for the three bound views, dispatched by view id.
     */
    @OnClick({R.id.cl_add, R.id.btn_post, R.id.tv_delegate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_add:
                // Opens a gallery picker for one image; isDirectReturnSingle returns as soon as a
                // single image is chosen.
                PictureSelector.create(ApplyExpertActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.Companion.getInstance())
                        .setSandboxFileEngine(new UriToFileTransformEngine() {
                            @Override
                            public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType,
                                                                  OnKeyValueResultCallbackListener call) {
                                // Copies the chosen file into the app sandbox and reports the copy
                                // keyed by its source path, so the picker result carries a
                                // readable file path.
                                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context,
                                        srcPath, mineType));
                            }
                        }).isDirectReturnSingle(true).setMaxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // The preview loads from the local file at once, but imgUrl
                                // changes only when the upload in postFile returns a non-empty
                                // URL. Cancelling changes nothing.
                                if (result.size() > 0) {
                                    Glide.with(ApplyExpertActivity.this).load(result.get(0).getAvailablePath()).into(
                                            imgCardBg);
                                    postFile(result.get(0));
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.btn_post:
                // Checks run in order and stop at the first failure, each with its own toast. For
                // example, a 14-character intro passes the empty check and is then rejected by the
                // 15-character minimum.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showToast("请先输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(etCard.getText().toString())) {
                    showToast("请先输入身份证号");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    showToast("请输入个人介绍");
                    return;
                }
                if (etContent.getText().toString().length() < 15) {
                    showToast("个人介绍不少于15个字");
                    return;
                }
                if (TextUtils.isEmpty(imgUrl)) {
                    showToast("请先上传手持身份证照片");
                    return;
                }
                showDialog();

                ApiBuilder apiBuilder = new ApiBuilder("/expert/apply").setaClass(BaseModel.class);

                // Values are sent as typed, without trimming, and TextUtils.isEmpty treats
                // whitespace-only text as non-empty, so such input passes the checks above.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id_image", imgUrl);
                jsonObject.addProperty("id_no", etCard.getText().toString());
                jsonObject.addProperty("intro", etContent.getText().toString());
                jsonObject.addProperty("true_name", etName.getText().toString());

                ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<BaseModel>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, BaseModel data) {
                        // Code 2028 is handled like success and also closes the screen. The server
                        // message is toasted in every case, after finish has been requested.
                        if (data.isOk() || data.getCode() == 2028) {
                            finish();
                        }
                        showToast(data.getMsg());
                        disMissDialog();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        disMissDialog();
                    }
                });
                break;
            // Flips the selected state of the agreement text and swaps its left icon to match: red
            // when it becomes selected, white when it becomes unselected. The icon is chosen from
            // the state before the flip. setBounds is required because setCompoundDrawables draws
            // using the drawable's existing bounds.
            case R.id.tv_delegate: {
                if (!tv_delegate.isSelected()) {
                    Drawable drawable = getDrawable(R.mipmap.red_quanquan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_delegate.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = getDrawable(R.mipmap.white_quanquan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_delegate.setCompoundDrawables(drawable, null, null, null);
                }
                tv_delegate.setSelected(!tv_delegate.isSelected());
                break;
            }
        }
    }

    /**
     * Hides the add icon and hint once an image URL exists and shows them otherwise. Called after
     * the server state is applied and after each successful upload.
     */
    private void resetAddImgViewStatus() {
        if (!TextUtils.isEmpty(imgUrl)) {
            //gone add图标和文字
            ibAdd.setVisibility(View.GONE);
            tvCard.setVisibility(View.GONE);
        } else {
            ibAdd.setVisibility(View.VISIBLE);
            tvCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上传图片
     */
    private void postFile(LocalMedia file) {
        // Uploads the picked file, and a non-empty returned string becomes imgUrl. A failure
        // leaves the previous imgUrl, which can still be empty, so the preview goes back to it and
        // the user is told.
        ApiClient.getInstance().postRequestFile(new File(file.getAvailablePath()), new CallBack<String>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, String data) {
                if (!TextUtils.isEmpty(data)) {
                    imgUrl = data;
                    resetAddImgViewStatus();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isDestroyed()) return;
                Glide.with(ApplyExpertActivity.this).load(imgUrl).into(imgCardBg);
                showToast("上传失败，请重新上传");
            }
        });
    }
}
