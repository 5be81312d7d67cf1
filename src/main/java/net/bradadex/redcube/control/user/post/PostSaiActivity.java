/*
 * Lists the matches a user can post a plan for, filtered by play_code and optionally by league ids
 * chosen in a bottom dialog. Tapping a match opens PostEndActivity for it. loadData sends
 * play_code, plus league_ids when set, through the inherited request() to /plan/footballs, using
 * the page and ref state from BaseListActivity. When PostEndActivity returns RESULT_OK, this
 * screen passes RESULT_OK on and closes, so both screens end together.
 */
package net.bradadex.redcube.control.user.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseListActivity;
import net.bradadex.redcube.model.SaiListBean;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.SaiUsersListModel;
import net.bradadex.redcube.view.dialog.DialogBottom;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PostSaiActivity extends BaseListActivity {
    @BindView(R.id.rc_view)
    RecyclerView rcView;

    String play_code;
    SaiAdapter adapter;

    /**
     * Shared by the adapter and loadData; item clicks read the tapped match from it by position.
     */
    List<SaiListBean> list = new ArrayList<>();
    /**
     * Built on the first filter tap and reused for later ones.
     */
    DialogBottom bottom;
    /**
     * Null until the dialog reports a choice; a null or empty value sends no league filter.
     */
    String league_ids;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_q_a_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("比赛选择");
        play_code = getIntent().getStringExtra("play_code");
        adapter = new SaiAdapter(list);
        rcView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Request code 3000 is the one onActivityResult checks for.
                startActivityForResult(new Intent(PostSaiActivity.this, PostEndActivity.class)
                                .putExtra("play_code", play_code)
                                .putExtra("match_id", list.get(position).getMatch_id())
                                .putExtra("league_name", list.get(position).getLeague_name())
                                .putExtra("home_name", list.get(position).getHome_name())
                                .putExtra("guest_name", list.get(position).getGuest_name())
                                .putExtra("match_time", list.get(position).getMatch_time())
                                .putExtra("home_logo", list.get(position).getHome_logo())
                                .putExtra("guest_logo", list.get(position).getGuest_logo())
                        , 3000);
            }
        });
        getSubTitle().setText("筛选");
        getSubTitle().setVisibility(View.VISIBLE);
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottom == null) {
                    bottom = new DialogBottom(PostSaiActivity.this, play_code, new DialogBottom.DialogClick() {
                        @Override
                        public void click(String league_ids) {
                            PostSaiActivity.this.league_ids = league_ids;
                            // Starts a refresh of ref with the new league_ids already stored.
                            ref.autoRefresh();
                        }
                    });
                }
                new XPopup.Builder(PostSaiActivity.this)
                        .asCustom(bottom)
                        .show();
            }
        });
        loadData();
    }

    @Override
    protected void loadData() {
        ApiBuilder apiBuilder = new ApiBuilder("/plan/footballs").setaClass(SaiUsersListModel.class);
        JsonObject params = new JsonObject();
        params.addProperty("play_code", play_code);
        if (!TextUtils.isEmpty(league_ids)) {
            params.addProperty("league_ids", league_ids);
        }
        ApiClient.getInstance().doPost(apiBuilder, request(params), new CallBack<SaiUsersListModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, SaiUsersListModel response) {
                if (response.isOk()) {
                    // A page value of 0 or less marks the first page, so old rows are replaced;
                    // later pages are appended.
                    if (page <= 0) {
                        list.clear();
                    }
                    list.addAll(response.getData());
                    // A page with fewer than 10 rows is treated as the last one and turns
                    // load-more off; for example, 10 rows keep it on and 7 turn it off.
                    ref.setEnableLoadMore(response.getData().size() >= 10);
                    page++;
                    adapter.notifyDataSetChanged();
                }
                // Called on every outcome, including a not-ok response, so the refresh or
                // load-more indicator always stops.
                endRef();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                endRef();
            }
        });


    }

    /**
     * Each row shows "home VS guest", the league name and the match time.
     */
    private class SaiAdapter extends BaseQuickAdapter<SaiListBean, BaseViewHolder> {

        public SaiAdapter(List<SaiListBean> list) {
            super(R.layout.item_sai_post, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, SaiListBean item) {
            helper.setText(R.id.tv_bi_fen, item.getHome_name() + "   VS   " + item.getGuest_name());
            helper.setText(R.id.tv_party_name, item.getLeague_name());
            helper.setText(R.id.tv_sec, item.getMatch_time());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes PostEndActivity's success back to this screen's caller and closes, so both
        // screens leave the stack together.
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
