/*
 * Shows one football match: a collapsing header with team names, logos, ranks and either the score
 * or the kickoff time, above a tabbed pager of per-match fragments. onCreate reads match_id and
 * match_state from the intent and builds the fragments and tab titles. The analysis tab is left
 * out when MyApplication.is_examine() is true. onCreate then calls loadData, whose callback stores
 * saiListBean and fills the header. saiListBean is shared state: onClick returns early until it
 * arrives, and the scroll listener skips the follow icon while it is null. The follow icon depends
 * on both the follow flag and the scroll fraction, so both the scroll listener and the follow
 * callback choose it.
 */
package net.bradadex.redcube.control.sai;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.HomePageAdapter;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.model.SaiDescModel;
import net.bradadex.redcube.model.SaiListBean;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.BaseModel;
import net.bradadex.redcube.view.dialog.DialogSharePanel;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SaiDescActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.homeTabLayout)
    XTabLayout homeTabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ib_tips)
    ImageButton ib_tips;
    @BindView(R.id.tv_vs)
    TextView tv_vs;
    @BindView(R.id.tv_luan)
    TextView tv_luan;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name_1)
    TextView tv_name_1;
    @BindView(R.id.tv_name_2)
    TextView tv_name_2;
    @BindView(R.id.tv_rank_1)
    TextView tv_rank_1;
    @BindView(R.id.tv_rank_2)
    TextView tv_rank_2;
    @BindView(R.id.img_logo_1)
    ImageView img_logo_1;
    @BindView(R.id.img_logo_2)
    ImageView img_logo_2;


    List<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.ib_share)
    ImageButton ib_share;
    @BindView(R.id.ib_rank)
    Button ib_rank;
    private int match_id;
    private int match_state;
    private SaiListBean saiListBean;

    /**
     * Keeps the red, green and blue channels and scales only alpha, truncating the result.
     * Example: an opaque color with fraction 0.5 gives alpha (int)(255 * 0.5) = 127. fraction is
     * expected to be in the range 0 to 1.
     */
    public static int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Last collapse ratio of the app bar, from 0 when fully expanded to 1 when fully collapsed. It
     * starts at 0, and the follow callback reads it to choose the icon color.
     */
    float fraction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras default to 0. A match_state of 0 also makes the pager open on the last
        // tab, further down.
        match_id = getIntent().getIntExtra("match_id", 0);
        match_state = getIntent().getIntExtra("match_state", 0);
        AppBarLayout appBarLayout = findViewById(R.id.appBar);
        // Hides the action bar's own title; tv_title shows the header text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                int totalScroll = appBarLayout.getTotalScrollRange();
                // offset is 0 when the bar is expanded and grows negative as it collapses.
                // Example: offset -150 with a total range of 300 gives fraction 0.5, so the
                // toolbar turns white at about half alpha.
                fraction = Math.abs(offset * 1.0f) / totalScroll;
                int newColor = changeAlpha(getResources().getColor(R.color.white_me), fraction);
                toolbar.setBackgroundColor(newColor);
                // From 0.7 the background is mostly opaque white, so the icons and text switch to
                // dark versions; below it they switch back to white. The follow icon changes only
                // when the match is not followed, because the followed state uses a red icon on
                // either background.
                if (fraction >= 0.7) {
                    getToolbar().setNavigationIcon(R.mipmap.back);
                    ib_share.setImageDrawable(getDrawable(R.mipmap.share_black));
                    ib_rank.setTextColor(getColor(R.color.black));
                    if (saiListBean != null && !saiListBean.isFollowing()) {
                        ib_tips.setImageDrawable(getDrawable(R.mipmap.sai_desc_top_star_icon_black));
                    }
                    tv_title.setTextColor(getColor(R.color.black));
                } else {
                    tv_title.setTextColor(getColor(R.color.white_me));
                    ib_rank.setTextColor(getColor(R.color.white_me));
                    getToolbar().setNavigationIcon(R.mipmap.back_white);
                    ib_share.setImageDrawable(getDrawable(R.mipmap.share_white));
                    if (saiListBean != null && !saiListBean.isFollowing()) {
                        ib_tips.setImageDrawable(getDrawable(R.mipmap.sai_desc_top_star_icon));
                    }
                }
            }
        });
        // Fragment order must match the title array chosen below. In examine mode the analysis
        // fragment is skipped and the three-title array is used.
        mFragments.add(new SaiKuangFragment(match_id));
        if (!MyApplication.is_examine())
            mFragments.add(new SaiFenXiFragment(match_id));
        mFragments.add(new SaiQingFragment(match_id));
        mFragments.add(new SaiZhuanFragment(match_id));
        HomePageAdapter adapter;
        if (MyApplication.is_examine()) {
            adapter = new HomePageAdapter(getSupportFragmentManager(),
                    mFragments, new String[]{"赛况", "情报", "专家"});
            viewPager.setAdapter(adapter);
            // A limit at least as large as the page count minus one keeps every tab's fragment
            // alive when the user switches tabs.
            viewPager.setOffscreenPageLimit(3);
        } else {
            adapter = new HomePageAdapter(getSupportFragmentManager(),
                    mFragments, new String[]{"赛况", "分析", "情报", "专家"});
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(4);
        }

        homeTabLayout.setupWithViewPager(viewPager);
        // These are the same two states that get the pre-match header in loadData. ViewPager
        // clamps the index to the last page, so index 3 lands on the 专家 tab whether there are
        // three pages or four.
        if (match_state == 0 || match_state == -14) {
            viewPager.setCurrentItem(3);
        }
        // The request is asynchronous; the header keeps its layout defaults until the callback
        // runs.
        loadData();

        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(true).init();

    }

    private void loadData() {
        // POSTs match_id as a JSON body to the detail endpoint and parses the reply into
        // SaiDescModel.
        ApiBuilder apiBuilder = new ApiBuilder("/match/football/detail").setaClass(SaiDescModel.class);
        JsonObject object = new JsonObject();
        object.addProperty("match_id", match_id);
        ApiClient.getInstance().doPost(apiBuilder, object, new CallBack<SaiDescModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, SaiDescModel saiDescModel) {
                // The user may have left the match before the reply came; Glide refuses a
                // destroyed activity.
                if (isDestroyed()) return;
                // If the response is not ok, or the request fails, nothing changes: saiListBean
                // stays null and onClick keeps returning early.
                if (saiDescModel.isOk()) {
                    saiListBean = saiDescModel.getData();

                    // Sets the white star when not followed without checking fraction. The next
                    // offset change switches it to the dark version if the bar is already
                    // collapsed.
                    if (saiListBean.isFollowing()) {
                        ib_tips.setImageDrawable(getDrawable(R.mipmap.sai_list_tips_red));
                    } else {
                        ib_tips.setImageDrawable(getDrawable(R.mipmap.sai_desc_top_star_icon));
                    }
                    tv_title.setText(saiDescModel.getData().getMatch_time() + " " + saiDescModel.getData().getLeague_name());

                    tv_title.setText(saiListBean.getHome_name() + "：" + saiListBean.getGuest_name());
                    tv_name_1.setText(saiListBean.getHome_name());
                    tv_name_2.setText(saiListBean.getGuest_name());
                    Glide.with(SaiDescActivity.this).load(saiListBean.getHome_logo()).into(img_logo_1);
                    Glide.with(SaiDescActivity.this).load(saiListBean.getGuest_logo()).into(img_logo_2);

                    // The league name and the rank are joined with no separator.
                    tv_rank_1.setText(saiListBean.getLeague_name() + saiListBean.getHome_rank());
                    tv_rank_2.setText(saiListBean.getLeague_name() + saiListBean.getGuest_rank());


                    // The pre-match layout puts the league name in tv_vs and the kickoff time,
                    // large and bold, in tv_time. For state -14, tv_luan shows match_state_cn; for
                    // state 0 it shows a single space. Each branch sets size, typeface and color
                    // on all three views, so the result never depends on the other branch having
                    // run before.
                    if (saiListBean.getMatch_state() == 0 || saiListBean.getMatch_state() == -14) {
                        tv_vs.setTextSize(14);
                        tv_vs.setTypeface(Typeface.DEFAULT);
                        tv_vs.setTextColor(getColor(R.color.white_me));
                        tv_vs.setText(saiDescModel.getData().getLeague_name());

                        tv_luan.setTextSize(16);
                        tv_luan.setTypeface(Typeface.DEFAULT);
                        tv_luan.setTextColor(getColor(R.color.white_me));
                        if (saiListBean.getMatch_state() == -14) {
                            tv_luan.setText(saiListBean.getMatch_state_cn());
                        } else {
                            tv_luan.setText(" ");
                        }

                        tv_time.setTextSize(18);
                        tv_time.setTextColor(getColor(R.color.white_me));
                        tv_time.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_time.setText(saiListBean.getMatch_time());
                    } else {
                        // In every other state, tv_vs shows "home : guest". The grey status line
                        // reads 已结束 only for state -1 and 进行中 for any other state, and tv_time
                        // shows the half-time score.
                        tv_vs.setTextSize(30);
                        tv_vs.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_vs.setText(saiDescModel.getData().getHome_score() + " : " + saiDescModel.getData().getGuest_score());
                        tv_vs.setTextColor(getColor(R.color.white_me));

                        tv_luan.setTextSize(14);
                        tv_luan.setTypeface(Typeface.DEFAULT);
                        tv_luan.setTextColor(getColor(R.color.color_C2C2C2));
                        tv_luan.setText(saiListBean.getMatch_state() == -1 ? "已结束" : "进行中");

                        tv_time.setTextSize(14);
                        tv_time.setTypeface(Typeface.DEFAULT);
                        tv_time.setTextColor(getColor(R.color.color_C2C2C2));
                        tv_time.setText("半场 " + saiDescModel.getData().getHalf_score());
                    }
                }
            }

            // Failures are ignored, so the header stays as it was.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Bound in SaiDescActivity_ViewBinding to the follow, share and rank buttons and to both rank
     * labels. Every branch reads saiListBean, which is why it returns early while the details are
     * missing.
     */
    @OnClick({R.id.ib_tips, R.id.ib_share, R.id.ib_rank, R.id.tv_rank_1, R.id.tv_rank_2})
    public void onClick(View view) {
        // Match details are not loaded yet
        if (saiListBean == null) {
            return;
        }

        switch (view.getId()) {
            // The rank button and both rank labels all open the league table, passing league_id.
            case R.id.ib_rank:
            case R.id.tv_rank_1:
            case R.id.tv_rank_2:
                Intent intent = new Intent(this, SaiRankActivity.class);
                intent.putExtra("league_id", saiListBean.getLeague_id());
                startActivity(intent);
                break;
            case R.id.ib_share:
                // The share panel takes its URL, title and description from share_info in the
                // detail response.
                new XPopup.Builder(this).asCustom(new DialogSharePanel(this,
                        saiListBean.getShare_info().getUrl(),
                        saiListBean.getShare_info().getTitle(), saiListBean.getShare_info().getDesc(), null)).show();
                break;

            case R.id.ib_tips:
                // The same endpoint is posted to follow and to unfollow. The local flag is flipped
                // once the server confirms; a refusal (not logged in) is toasted.
                ApiBuilder apiBuilder = new ApiBuilder("/match/football/addfollow").setaClass(BaseModel.class);
                JsonObject object = new JsonObject();
                object.addProperty("match_id", saiListBean.getMatch_id());
                ApiClient.getInstance().doPost(apiBuilder, object, new CallBack<BaseModel>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, BaseModel baseModel) {
                        if (!baseModel.isOk()) {
                            showToast(baseModel.getMsg());
                            return;
                        }
                        saiListBean.setFollowing(!saiListBean.isFollowing());
                        showToast(saiListBean.isFollowing() ? "关注成功" : "取消关注");
                        if (saiListBean.isFollowing()) {
                            ib_tips.setImageDrawable(getDrawable(R.mipmap.sai_list_tips_red));
                        } else {
                            // When the match is no longer followed, the icon color follows the
                            // last scroll fraction, using the same 0.7 threshold as the scroll
                            // listener.
                            if (fraction >= 0.7) {
                                ib_tips.setImageDrawable(getDrawable(R.mipmap.sai_desc_top_star_icon_black));
                            } else {
                                ib_tips.setImageDrawable(getDrawable(R.mipmap.sai_desc_top_star_icon));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
                break;
        }
    }

    /**
     * This layout must contain every id that SaiDescActivity_ViewBinding looks up, or binding
     * fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sai_desc;
    }

}
