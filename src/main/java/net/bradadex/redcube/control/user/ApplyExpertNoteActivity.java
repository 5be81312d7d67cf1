/*
 * Edits an approved expert's profile: the intro text and up to three good-league tags. Intent
 * extras pre-fill the name, join days, intro, avatar and a comma-separated tag string. list holds
 * the tags, and the FlexboxLayout is rebuilt from it after every add or delete so the two stay in
 * step. Both the Save action and the toolbar back arrow call postData, which validates the input,
 * posts the comma-joined tags and the intro, and closes the screen only on an ok response.
 */
package net.bradadex.redcube.control.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.BaseModel;
import net.bradadex.redcube.until.DisplayUtil;
import net.bradadex.redcube.view.dialog.DialogOneButton;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * <pre>
 * 编辑专家认证
 * </pre>
 */
public class ApplyExpertNoteActivity extends BaseActivity {
    @BindView(R.id.tv_join_day)
    TextView tv_join_day;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_header)
    ImageFilterView imgHeader;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.flex)
    FlexboxLayout flexboxLayout;

    /**
     * Raw comma-separated string from the intent; used only to seed list.
     */
    String good_leagues;
    /**
     * Source of truth for the tags; its order is both the display order and the submission order.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_expert_note;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("我的认证");
        tvName.setText(getIntent().getStringExtra("nick_name"));
        tv_join_day.setText("已加入" + getIntent().getStringExtra("days") + "天");
        etContent.setText(getIntent().getStringExtra("introduction"));
        Glide.with(this).load(getIntent().getStringExtra("avatar")).placeholder(R.mipmap.default_header).into(
                imgHeader);

        good_leagues = getIntent().getStringExtra("good_leagues");
        if (!TextUtils.isEmpty(good_leagues)) {
            // Empty segments are skipped, so "A,,B," yields tags A and B. This seeding does not
            // apply the three-tag limit that addKeyNote enforces.
            String[] strings = good_leagues.split(",");
            for (String s : strings) {
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                    flexboxLayout.addView(createTextView(s));
                }
            }
        }

        //监听回车按钮
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Adds a tag on the keyboard's Done action. Returning false lets the default
                // editor-action handling continue.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addKeyNote();
                }
                return false;
            }
        });

        getSubTitle().setText("保存");
        getSubTitle().setVisibility(View.VISIBLE);
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData();
            }
        });

        // The back arrow also saves, since this listener replaces the toolbar's navigation
        // handling. When validation or the request fails, the screen stays open.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData();
            }
        });
    }

    /**
     * 提交数据
     */
    private void postData() {
        // Requires an intro of at least 15 characters and at least one tag. A 14-character intro
        // is rejected before the tag check runs.
        if (etContent.getText().toString().length() < 15) {
            showToast("个人介绍不少于15个字");
            return;
        }
        if (list.size() <= 0) {
            showToast("请先设置擅长的联赛");
            return;
        }

        showDialog();
        ApiBuilder apiBuilder = new ApiBuilder("/expert/setting").setaClass(BaseModel.class);

        JsonObject jsonObject = new JsonObject();
        // Tags are joined in list order, so [A, B] becomes "A,B", the same format that
        // good_leagues is read from.
        jsonObject.addProperty("leagues", StringUtils.join(list.toArray(new String[list.size()]), ","));
        jsonObject.addProperty("intro", etContent.getText().toString());

        ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<BaseModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, BaseModel data) {
                // Only an ok response closes the screen, and the server message is shown either
                // way. On failure the dialog closes and nothing else happens.
                if (data.isOk()) {
                    finish();
                }
                disMissDialog();
                showToast(data.getMsg());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                disMissDialog();
            }
        });
    }

    private void addKeyNote() {
        // The input is trimmed, so blank entries are rejected; duplicates are not checked. The
        // check uses >= 3, so a fourth tag is refused and list stays unchanged.
        String content = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请先输入文字");
            return;
        }
        if (list.size() >= 3) {
            showToast("最多可输入3个标签");
            return;
        }
        list.add(content);
        // Rebuilds every chip from list instead of appending one, keeping the view order equal to
        // the list order.
        flexboxLayout.removeAllViews();
        for (String s : list) {
            flexboxLayout.addView(createTextView(s));
        }
        // The field is cleared only after a successful add, so rejected text stays available for
        // editing.
        etInput.setText("");
    }

    /**
     * Builds one tag chip: 36dp tall, with right and bottom margins, a delete icon on the right,
     * and its text stored as the view tag so a click can find the entry in list.
     */
    private TextView createTextView(String text) {
        TextView textView = new TextView(ApplyExpertNoteActivity.this);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(
                ApplyExpertNoteActivity.this, 36));
        layoutParams.rightMargin = DisplayUtil.dip2px(ApplyExpertNoteActivity.this, 16);
        layoutParams.bottomMargin = DisplayUtil.dip2px(ApplyExpertNoteActivity.this, 10);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTag(text);
        textView.setTextColor(getColor(R.color.white_me));
        textView.setBackground(getDrawable(R.drawable.red_round_10));
        textView.setPadding(DisplayUtil.dip2px(ApplyExpertNoteActivity.this, 12), 0, DisplayUtil.dip2px(
                ApplyExpertNoteActivity.this, 12), 0);
        Drawable drawable = getDrawable(R.mipmap.user_tag_delete);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(DisplayUtil.dip2px(ApplyExpertNoteActivity.this, 5));
        textView.setOnClickListener(view -> {
            new XPopup.Builder(ApplyExpertNoteActivity.this).asCustom(new DialogOneButton(ApplyExpertNoteActivity.this,
                            "提示", "是否要删除该赛事", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes the first list entry equal to the chip's text, so with
                            // duplicate tags only one copy goes, and then all chips are rebuilt.
                            // The cancel button does nothing.
                            list.remove(textView.getTag());
                            flexboxLayout.removeAllViews();
                            for (String s : list) {
                                flexboxLayout.addView(createTextView(s));
                            }
                        }
                    }, "确定"))
                    .show();
        });
        return textView;
    }

    /**
     * Adds the typed tag, then hides the keyboard only if the input method reports itself active.
     */
    @OnClick(2131361943)
    public void onClick(View view) {
        addKeyNote();
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(etInput.getApplicationWindowToken(), 0);
        }
    }
}
