/*
 * Shows one expert's profile screen: a header view with avatar, name, slogan, fan count, follow
 * button, league tags and a hit-rate panel, above a sectioned list of the expert's newest and past
 * plans. onCreate reads expert_id from the intent and fires several POST requests whose callbacks
 * fill the header views and the shared list. The plan list is built in a fixed order: loadNewPlan
 * clears it and, on success, appends its section and only then calls loadHistory, which appends
 * the history section. Scrolling fades the toolbar from transparent to opaque, and the four
 * play-type buttons act as a single-choice group that drives loadStastics.
 */
package net.bradadex.redcube.control.expert;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.sectionadapter.ExpertDescAdapter;
import net.bradadex.redcube.base.BaseListActivity;
import net.bradadex.redcube.control.home.CaseInfoActivity;
import net.bradadex.redcube.model.ExpertModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.BaseModel;
import net.bradadex.redcube.network.model.CaseListBean;
import net.bradadex.redcube.network.model.CaseListModel;
import net.bradadex.redcube.network.model.ExpertInfoModel;
import net.bradadex.redcube.network.model.StasticsModel;
import net.bradadex.redcube.until.DisplayUtil;
import net.bradadex.redcube.until.PreferenceUtils;
import net.bradadex.redcube.view.dialog.DialogShareExpert;
import net.bradadex.redcube.view.headzoomlayout.HeadZoomLayout;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ExpertDescActivity extends BaseListActivity {
    @BindView(R.id.rc_view)
    RecyclerView recyclerView;
    @BindView(R.id.zoom_layout)
    HeadZoomLayout zoomLayout;
    /**
     * Taken from the "expert_id" intent extra, 0 when the extra is absent, and sent in every
     * request this screen makes.
     */
    int expert_id;
    FlexboxLayout flexboxLayout;
    ExpertDescAdapter adapter;
    /**
     * Handed to the adapter once and afterwards only changed in place, each change followed by
     * notifyDataSetChanged, so rows appear in the order they are appended.
     */
    List<ExpertModel> list = new ArrayList<>();
    /**
     * Stays null until loadNewPlan succeeds; it is passed to the share dialog when that dialog is
     * first built.
     */
    List<CaseListBean> newplans;
    //header
    ImageView headerImgBg;
    ImageView headerImgHeader;
    TextView headerTvName;
    TextView headerTvSlogan;
    TextView headerTvFansCount;
    Button headerBtnFocus;
    TextView tv_7_mingzhong;
    /**
     * Null until loadExpertInfo succeeds; changeFocus and the share dialog read it.
     */
    ExpertInfoModel.ExpertBean expertBean;
    DialogShareExpert shareExpert;
    TextView tv_title_1,tv_title_2,tv_title_3;
    TextView btn_1,btn_2,btn_3,btn_4;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any request is built, because every loader puts this id in its JSON body.
        expert_id = getIntent().getIntExtra("expert_id", 0);
        adapter = new ExpertDescAdapter(list);
        // Inflated with no parent and attached through adapter.setHeaderView below, so all header
        // views are found on headerView rather than through the activity.
        View headerView = getLayoutInflater().inflate(R.layout.header_expert_desc, null);
        flexboxLayout = headerView.findViewById(R.id.flex);
        headerImgBg = headerView.findViewById(R.id.img_bg);
        headerImgHeader = headerView.findViewById(R.id.img_header);
        headerTvName = headerView.findViewById(R.id.tv_name);
        headerTvSlogan = headerView.findViewById(R.id.tv_slogan);
        headerTvFansCount = headerView.findViewById(R.id.tv_fans);
        headerBtnFocus = headerView.findViewById(R.id.btn_focus);
        headerBtnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFocus();
            }
        });

        //近7日回报率
        tv_7_mingzhong=headerView.findViewById(R.id.tv_7_mingzhong);

        btn_1=headerView.findViewById(R.id.btn_1);
        btn_2=headerView.findViewById(R.id.btn_2);
        btn_3=headerView.findViewById(R.id.btn_3);
        btn_4=headerView.findViewById(R.id.btn_4);
        tv_title_1=headerView.findViewById(R.id.tv_title_1);
        tv_title_2=headerView.findViewById(R.id.tv_title_2);
        tv_title_3=headerView.findViewById(R.id.tv_title_3);

        // The four buttons form a single-choice group: tapping the selected button returns early
        // so nothing reloads, and otherwise the stats for that play_type (1 to 4) are requested
        // and the other three are deselected.
        btn_1.setOnClickListener(v -> {
            if (v.isSelected()){
                return;
            }
            loadStastics(1);
            btn_2.setSelected(false);
            btn_3.setSelected(false);
            btn_4.setSelected(false);
            v.setSelected(true);
        });

        btn_2.setOnClickListener(v -> {
            if (v.isSelected()){
                return;
            }
            loadStastics(2);
            btn_1.setSelected(false);
            btn_3.setSelected(false);
            btn_4.setSelected(false);
            v.setSelected(true);
        });

        btn_3.setOnClickListener(v -> {
            if (v.isSelected()){
                return;
            }
            loadStastics(3);
            btn_2.setSelected(false);
            btn_1.setSelected(false);
            btn_4.setSelected(false);
            v.setSelected(true);
        });

        btn_4.setOnClickListener(v -> {
            if (v.isSelected()){
                return;
            }
            loadStastics(4);
            btn_2.setSelected(false);
            btn_3.setSelected(false);
            btn_1.setSelected(false);
            v.setSelected(true);
        });

        adapter.setHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        // Starts with play_type 1 selected and loaded, which matches the state a tap on btn_1
        // would leave.
        btn_1.setSelected(true);
        loadStastics(1);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rows with Type 0 are ignored; any other row opens CaseInfoActivity with that
                // row's plan_id.
                if(list.get(position).Type==0){
                    return;
                }else{
                    startActivity(new Intent(ExpertDescActivity.this, CaseInfoActivity.class).putExtra("plan_id",list.get(position).caseListBean.getPlan_id()));
                    return;
                }
            }
        });



        // A one-element array, because the anonymous listener cannot assign a captured local; it
        // holds the running sum of dy values.
        int[] scrollY = {0};// 垂直滚动的距离
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollY[0] += dy;
                // The ratio reaches 1 after 200 px of scroll: at scrollY 100 it is 0.5, and past
                // 200 it is clamped to 1.
                float ratio = Math.abs(scrollY[0] * 1.0f) / 200;
                ratio = ratio >= 1.0f ? 1.0f : ratio;
                changeToolbarColor(ratio);
            }
        });
        // Starts fully transparent with white icons before the user scrolls.
        changeToolbarColor(0);
        setToolBarTitle("");
        loadExpertInfo();
        loadNewPlan();
        // setCompoundDrawables draws with the bounds already set on the drawable, so the bounds
        // are set to its own size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.expert_share_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getSubTitle().setCompoundDrawables(null, null, drawable, null);
        getSubTitle().setVisibility(View.VISIBLE);
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap with the expertBean and newplans references
                // held at that moment, and the same instance is shown on later taps.
                if (shareExpert == null) {
                    shareExpert = new DialogShareExpert(ExpertDescActivity.this, expertBean, newplans);
                }
                new XPopup.Builder(ExpertDescActivity.this)
                        .isViewMode(true)
                        .asCustom(shareExpert)
                        .show();
            }
        });
        // Sets up the immersive status bar with R.id.toolbar as the title bar.
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(true).init();
    }


    /**
     * Keeps the RGB channels and scales only the alpha, truncating: an opaque color with fraction
     * 0.5 gives alpha (int)(255 * 0.5) = 127.
     */
    public static int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the share dialog is showing, Back only dismisses it and returns false without
        // calling super, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shareExpert != null) {
                if (shareExpert.isShow()) {
                    shareExpert.dismiss();
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches hit statistics for one play_type and writes them into the three title views and the
     * 7-day line; a failed request leaves the previous values in place.
     */
    private void loadStastics(int play_type){
        ApiBuilder builder = new ApiBuilder("/expert/stastics").setaClass(StasticsModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("expert_id", expert_id);
        jsonObject.addProperty("play_type", play_type);
        ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<StasticsModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, StasticsModel model) {
                if(model.isOk()){
                    if(model.getData()!=null){
                        tv_title_1.setText("近"+model.getData().getTotal_pv()+"中"+model.getData().getHit_pv());
                        // The hit rate is hit_pv * 100 / total_pv with no decimals: 7 hits of 10
                        // gives "70%". A total of 0 or less shows "0%" instead of dividing.
                        tv_title_2.setText(model.getData().getTotal_pv()<=0?"0%":String.format("%.0f",(model.getData().getHit_pv()*100f)/model.getData().getTotal_pv())+"%");
                        tv_title_3.setText(model.getData().getMax_hit()+"连红");
                        // The return rate is formatted with no decimals, so 12.6 shows as 13.
                        tv_7_mingzhong.setText("近7日回报率" + String.format("%.0f",model.getData().getReturn_rate()) + "%");

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Only called from loadNewPlan's success path, so the history header and its rows are appended
     * after the new-plan section; at most 12 items are requested, starting at offset 0.
     */
    private void loadHistory() {
        ApiBuilder builder = new ApiBuilder("/expert/history").setaClass(CaseListModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("expert_id", expert_id);
        jsonObject.addProperty("limit", 12);
        jsonObject.addProperty("offset", 0);
        ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<CaseListModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, CaseListModel model) {
                if (model.isOk()) {
                    if (model.getData() != null) {
                        list.add(new ExpertModel(ExpertModel.EXPERT_HEADER, "历史方案"));
                        for (CaseListBean listBean : model.getData()) {
                            list.add(new ExpertModel(ExpertModel.EXPERT_EXPERT_HISTORY, listBean));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void loadNewPlan() {
        // Cleared before the request, so the list is empty until the new-plan response arrives.
        list.clear();
        ApiBuilder builder = new ApiBuilder("/expert/newplans").setaClass(CaseListModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("expert_id", expert_id);
        jsonObject.addProperty("limit", 12);
        jsonObject.addProperty("offset", 0);
        ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<CaseListModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, CaseListModel model) {
                if (model.isOk()) {
                    if (model.getData() != null) {
                        newplans = model.getData();
                        // The header text carries the number of plans returned.
                        list.add(new ExpertModel(ExpertModel.EXPERT_HEADER, "最新方案（" + model.getData().size() + "）"));
                        for (CaseListBean listBean : model.getData()) {
                            list.add(new ExpertModel(ExpertModel.EXPERT_EXPERT_NEW, listBean));
                        }
                        adapter.notifyDataSetChanged();
                        // History is requested only after a successful new-plan response; if that
                        // response fails or has no data, history is never loaded.
                        loadHistory();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void loadExpertInfo() {
        ApiBuilder builder = new ApiBuilder("/expert/detail").setaClass(ExpertInfoModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("expert_id", expert_id);
        ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<ExpertInfoModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, ExpertInfoModel model) {
                if (model.isOk()) {
                    expertBean = model.getData();
                    // The follow button is made visible only when the expert's user id differs
                    // from the signed-in user's id.
                    if (expertBean.getExpert_info().getUser_id() != PreferenceUtils.getUid()) {
                        headerBtnFocus.setVisibility(View.VISIBLE);
                    }
                    Glide.with(ExpertDescActivity.this).load(expertBean.getExpert_info().getAvatar()).placeholder(R.mipmap.default_header).into(headerImgBg);
                    Glide.with(ExpertDescActivity.this).load(expertBean.getExpert_info().getAvatar()).placeholder(R.mipmap.default_header).into(headerImgHeader);
                    headerTvName.setText(expertBean.getExpert_info().getNick_name());
                    headerTvSlogan.setText(expertBean.getExpert_info().getIntroduction());
                    headerTvFansCount.setText(expertBean.getExpert_info().getTotal_fans() + "粉丝" + "  " + "加入" + expertBean.getExpert_info().getJoin_days() + "天");
                    headerBtnFocus.setSelected(expertBean.getExpert_info().isIs_followed());
                    headerBtnFocus.setText(expertBean.getExpert_info().isIs_followed() ? "已关注" : "+关注");
                    // Existing tags are removed first because this method runs again after each
                    // follow change, and tags would otherwise be added twice.
                    flexboxLayout.removeAllViews();
                    // Good leagues arrive as a comma-separated string; empty pieces are skipped,
                    // so "a,,b" yields two tags.
                    String[] leagues = model.getData().getExpert_info().getGood_leagues().split(",");
                    for (String league : leagues) {
                        if (!TextUtils.isEmpty(league)) {
                            flexboxLayout.addView(createTextView(league));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Sets the toolbar background to the white color with its alpha scaled by ratio, then picks
     * the icon set: from 0.7 upward the title, back arrow and share icon turn dark, and below it
     * they are white.
     */
    private void changeToolbarColor(float ratio) {
        int color = changeAlpha(getResources().getColor(R.color.white_me), ratio);
        getToolbar().setBackgroundColor(color);
        if (ratio >= 0.7) {
            getToolbarTitle().setTextColor(getColor(R.color.black));
            getToolbar().setNavigationIcon(R.mipmap.back);
            Drawable drawable = getDrawable(R.mipmap.share_black);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            getSubTitle().setCompoundDrawables(null, null, drawable, null);
        } else {
            getToolbarTitle().setTextColor(getColor(R.color.white_me));
            getToolbar().setNavigationIcon(R.mipmap.back_white);
            Drawable drawable = getDrawable(R.mipmap.share_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            getSubTitle().setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Posts the same request whether or not the user already follows. On success the toast text is
     * chosen from the follow state held before the refresh, and loadExpertInfo then reloads the
     * header so the button's selection and label follow the server.
     */
    private void changeFocus() {
        ApiBuilder builder = new ApiBuilder("/expert/following").setaClass(BaseModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("expert_id", expert_id);
        ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<BaseModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, BaseModel model) {
                if (model.isOk()) {
                    showToast(expertBean.getExpert_info().isIs_followed() ? "取消关注" : "关注成功");
                    loadExpertInfo();
                } else {
                    showToast(model.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_desc;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity starts and sets the white back arrow, which matches the
        // toolbar's unscrolled state.
        getToolbar().setNavigationIcon(R.mipmap.back_white);
    }

    /**
     * Builds one league tag: 20 dp tall, 5 dp right margin, 4 dp side padding, 12 sp white text on
     * the red rounded background, with an arrow drawable 2 dp to the right of the text; the league
     * name is also stored as the view's tag.
     */
    private TextView createTextView(String txt) {
        TextView textView = new TextView(this);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(this, 20));
        params.rightMargin = DisplayUtil.dip2px(this, 5f);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText(txt);
        textView.setTag(txt);
        textView.setTextSize(12f);
        textView.setTextColor(getColor(R.color.white_me));
        textView.setBackground(getDrawable(R.drawable.red_round_2_2));
        textView.setPadding(DisplayUtil.dip2px(this, 4f), 0, DisplayUtil.dip2px(this, 4f), 0);
        Drawable drawable = getDrawable(R.mipmap.expert_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(DisplayUtil.dip2px(this, 2));
        return textView;
    }
}
