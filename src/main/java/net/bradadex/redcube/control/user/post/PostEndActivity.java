/*
 * Screen where a user builds and posts a plan for one match. onCreate shows the match details from
 * the launching Intent, builds three OddsFragment pages, and posts loadData so the odds are
 * fetched after the pages exist. loadData fills the pages and keeps a JSON copy of the chosen odds
 * set in originOdds. onClick reads that copy when the post button is tapped, adds the user's pick,
 * and sends a create request. After a successful post, a dialog offers two choices: one finishes
 * the screen with RESULT_OK and the other finishes it without a result.
 */
package net.bradadex.redcube.control.user.post;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.pageadapter.OddsPagerAdapter;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.model.IntModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.OddsModel;
import net.bradadex.redcube.view.dialog.DialogOneButton;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PostEndActivity extends BaseActivity {
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_name_1)
    TextView tv_name_1;
    @BindView(R.id.tv_name_2)
    TextView tv_name_2;

    @BindView(R.id.tv_free)
    TextView tv_free;
    @BindView(R.id.img_1)
    ImageView img_1;
    @BindView(R.id.img_2)
    ImageView img_2;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.cl_1)
    ViewPager viewPager;
    @BindView(R.id.ll)
    XTabLayout homeTabLayout;
    @BindView(R.id.sc_view)
    NestedScrollView scView;

    /**
     * Pages in tab order: index 0 gets the spf and rqspf odds, index 1 the rq odds and index 2 the
     * dxq odds. onClick indexes this list by viewPager.getCurrentItem(), so its order must match
     * the tab titles.
     */
    List<OddsFragment> mFragments = new ArrayList<>();
    /**
     * JSON form of the jz_odds or bd_odds object from the last odds response. It is null until
     * loadData succeeds, and onClick reads its spf, rqspf, rq and dxq members.
     */
    JsonObject originOdds;
    /**
     * Defaults to 0 when the Intent has no match_id extra; it is sent with both requests.
     */
    int match_id;

    /**
     * The value "jz" selects the jz odds and play_type 1; any other value, null included, selects
     * the bd odds and play_type 2.
     */
    String play_code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_end;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("发布方案");
        play_code = getIntent().getStringExtra("play_code");
        match_id =  getIntent().getIntExtra("match_id",0);
        tvType.setText(getIntent().getStringExtra("league_name"));
        tv_time.setText(getIntent().getStringExtra("match_time"));
        tv_name_1.setText(getIntent().getStringExtra("home_name"));
        tv_name_2.setText(getIntent().getStringExtra("guest_name"));
        Glide.with(this).load(getIntent().getStringExtra("home_logo")).into(img_1);
        Glide.with(this).load(getIntent().getStringExtra("guest_logo")).into(img_2);
        // The odds are written into the pages' views, which exist only once the pager has laid out
        // its pages; a posted action runs after that first layout.
        viewPager.post(this::loadData);

        // Pages the system restored after a recreate have no listeners and are not the ones in
        // mFragments, so they are removed and the pager takes its pages from mFragments.
        if (savedInstanceState != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof OddsFragment) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
                }
            }
        }

        // Each page's listener ignores its int argument and calls clearBtnState on the other two
        // pages. The get(1) and get(2) lookups resolve only when a listener runs, which is after
        // all three pages have been added.
        mFragments.add(new OddsFragment(0, i -> {
            mFragments.get(1).clearBtnState();
            mFragments.get(2).clearBtnState();
        }));
        mFragments.add(new OddsFragment(1, i -> {
            mFragments.get(0).clearBtnState();
            mFragments.get(2).clearBtnState();
        }));
        mFragments.add(new OddsFragment(2, i -> {
            mFragments.get(1).clearBtnState();
            mFragments.get(0).clearBtnState();
        }));
        // Titles are matched to pages by position, so the three strings follow the order of
        // mFragments.
        OddsPagerAdapter adapter = new OddsPagerAdapter(getSupportFragmentManager(), mFragments, new String[]{"竞胜平负", "让球指数", "进球数"});
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps all three pages attached, so loadData and onClick can reach every
        // page's views whichever tab is shown.
        viewPager.setOffscreenPageLimit(3);
        homeTabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Requests the odds for match_id with match_type 1. On an ok response with data, the section
     * picked by play_code feeds its spf/rqspf, rq and dxq parts to pages 0, 1 and 2 and is stored
     * as originOdds. A not-ok response shows the server message.
     */
    private void loadData() {
        ApiBuilder apiBuilder = new ApiBuilder("/plan/odds").setaClass(OddsModel.class);
        JsonObject params = new JsonObject();
        params.addProperty("match_type", 1);
        params.addProperty("match_id",match_id);
        ApiClient.getInstance().doPost(apiBuilder, params, new CallBack<OddsModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, OddsModel response) {
                if (response.isOk()) {
                    if (response.getData() != null) {
                      if ("jz".equals(play_code)){
                          mFragments.get(0).setSpf(response.getData().getJz_odds().getSpf(), response.getData().getJz_odds().getRqspf());
                          mFragments.get(1).setRq(response.getData().getJz_odds().getRq());
                          mFragments.get(2).setDxq(response.getData().getJz_odds().getDxq());
                          // Serializing the typed odds to JSON and parsing them back yields a
                          // JsonObject whose members onClick can copy and extend.
                          originOdds = new Gson().fromJson(new Gson().toJson(response.getData().getJz_odds()), JsonObject.class);
                      }else {
                          mFragments.get(0).setSpf(response.getData().getBd_odds().getSpf(), response.getData().getBd_odds().getRqspf());
                          mFragments.get(1).setRq(response.getData().getBd_odds().getRq());
                          mFragments.get(2).setDxq(response.getData().getBd_odds().getDxq());
                          originOdds = new Gson().fromJson(new Gson().toJson(response.getData().getBd_odds()), JsonObject.class);
                      }
                    }
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Handles the post button and the free toggle. For a post, the checks run in order and the
     * first failing one shows its toast and stops. The checks are: a pick exists on the current
     * page (tv_select_1 set), the title is non-empty, the content is 20 to 500 characters
     * inclusive, and a price is given unless free is selected. For example, 19 characters stops at
     * the content check, while 500 passes it.
     */
    @OnClick({R.id.tv_free, R.id.btn_post})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_post) {
            if (mFragments.get(viewPager.getCurrentItem()).tv_select_1==null){
                showToast("请先选择方案");
            }else if (et_title.getText().toString().length()<=0){
                showToast("请先输入标题");
            }else if (et_content.getText().toString().length() < 20) {
                showToast("推荐理由不少于20个字");
            } else if (et_content.getText().toString().length() > 500) {
                showToast("推荐理由不多于500个字");
            } else if (!tv_free.isSelected() && TextUtils.isEmpty(et_price.getText().toString())) {
                showToast("非免费推荐请先输入价格");
                scView.fullScroll(View.FOCUS_DOWN);
            } else {
                ApiBuilder apiBuilder = new ApiBuilder("/plan/create").setaClass(IntModel.class);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("content", et_content.getText().toString());//推荐理由
                // Mirrors tv_free's selected state, which the tv_free branch below toggles.
                jsonObject.addProperty("is_free", tv_free.isSelected());
                jsonObject.addProperty("match_id", match_id);
                jsonObject.addProperty("match_type", 1);
                jsonObject.addProperty("play_type", "jz".equals(play_code)?1:2);
                // Free posts send price 0; otherwise the price text, already checked as non-empty,
                // is parsed as an int.
                jsonObject.addProperty("price", tv_free.isSelected() ? 0 : Integer.parseInt(et_price.getText().toString()));
                jsonObject.addProperty("title",et_title.getText().toString());

                // Holds one member named after the pass_type plus a type field with the same name;
                // for example, a pick on page 1 gives {"rq": {..., "checked_name": tag}, "type":
                // "rq"}.
                JsonObject odds = new JsonObject();
                if (viewPager.getCurrentItem()==0){
                    //表示第一个
                    String tag = (String) mFragments.get(0).tv_select_1.getTag();
                    // Page 0 shows two odds sets. A tag containing "_2" is a pick from the spf set
                    // and has that marker stripped, so "a_2" is sent as "a". Any other tag is a
                    // pick from the rqspf set and is sent unchanged.
                    if (tag.contains("_2")){
                        String firstChecked = tag.replace("_2", "");
                        jsonObject.addProperty("pass_type","spf");
                        // The checked fields are written into a copy, so originOdds keeps the plain
                        // odds and no pick carries over into a later submit from this screen.
                        JsonObject spf = originOdds.getAsJsonObject("spf").deepCopy();
                        spf.addProperty("first_checked",firstChecked);
                        // A second pick on page 0 is optional and goes in second_checked, with
                        // "_2" removed in the same way as the first.
                        if (mFragments.get(0).tv_select_2!=null){
                            spf.addProperty("second_checked",  ((String)mFragments.get(0).tv_select_2.getTag()).replace("_2","")  );
                        }
                        odds.add("spf", spf);
                        odds.addProperty("type","spf");
                    }else {
                        jsonObject.addProperty("pass_type","rqspf");
                        JsonObject rqspf = originOdds.getAsJsonObject("rqspf").deepCopy();
                        rqspf.addProperty("first_checked",tag);
                        if (mFragments.get(0).tv_select_2!=null){
                            rqspf.addProperty("second_checked",(String)mFragments.get(0).tv_select_2.getTag() );
                        }
                        odds.add("rqspf", rqspf);
                        odds.addProperty("type","rqspf");
                    }
                }else if (viewPager.getCurrentItem()==1){
                    jsonObject.addProperty("pass_type","rq");
                    JsonObject rq = originOdds.getAsJsonObject("rq");
                    // checked_name carries the tag of the current page's tv_select_1.
                    rq.addProperty("checked_name",  (String) mFragments.get(viewPager.getCurrentItem()).tv_select_1.getTag());
                    odds.add("rq", rq);
                    odds.addProperty("type","rq");
                }else if (viewPager.getCurrentItem()==2){
                    jsonObject.addProperty("pass_type","dxq");
                    JsonObject dxq = originOdds.getAsJsonObject("dxq");
                    dxq.addProperty("checked_name",  (String) mFragments.get(viewPager.getCurrentItem()).tv_select_1.getTag());
                    odds.add("dxq", dxq);
                    odds.addProperty("type","dxq");
                }
                jsonObject.add("odds", odds);

                // The loading dialog opened here is closed in both the success and the failure
                // callback.
                showDialog();
                ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<IntModel>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, IntModel response) {
                        if (response.isOk()) {
                            new XPopup.Builder(PostEndActivity.this)
                                    .asCustom(new DialogOneButton(PostEndActivity.this, "推单发布", "是否继续推单?", v -> {
                                        setResult(RESULT_OK);
                                        finish();
                                    }, v -> finish(), "继续推单"))
                                    .show();
                        } else {
                            showToast(response.getMsg());
                        }
                        // Placed after both branches so the loading dialog closes whether or not
                        // the server accepted the plan.
                        disMissDialog();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        disMissDialog();
                    }
                });
            }
        } else if (id == R.id.tv_free) {
            // Toggling free swaps the icon, disables or re-enables the price field, and flips
            // tv_free's selected state, which the post branch reads as the free flag.
            if (!tv_free.isSelected()) {
                Drawable drawable = getDrawable(R.mipmap.red_quanquan);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without this the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_free.setCompoundDrawables(drawable, null, null, null);
                et_price.setEnabled(false);
                tv_free.setSelected(true);
            } else {
                Drawable drawable = getDrawable(R.mipmap.white_quanquan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_free.setCompoundDrawables(drawable, null, null, null);
                et_price.setEnabled(true);
                tv_free.setSelected(false);
            }
        }
    }
}
