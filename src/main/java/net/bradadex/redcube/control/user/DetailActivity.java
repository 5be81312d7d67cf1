/*
 * Lists the user's transaction records from /user/foundlogs, sent as a post with an empty body, in
 * a paged list that has a header row above the items. loadData clears the shared list on the first
 * page and appends each result. It then advances the inherited page counter and enables load-more
 * only after a full page. Each row shows the date, the description and a signed amount coloured by
 * its sign.
 */
package net.bradadex.redcube.control.user;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseListActivity;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.FoundlogsBean;
import net.bradadex.redcube.network.model.RechargeHistoryModel;
import net.bradadex.redcube.view.EmptyView;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DetailActivity extends BaseListActivity {

    @BindView(R.id.rc_view)
    RecyclerView rcView;

    List<FoundlogsBean> list = new ArrayList<>();

    DetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("交易明细");
        adapter = new DetailAdapter(list);
        rcView.setAdapter(adapter);
        adapter.setEmptyView(EmptyView.emptyView(getLayoutInflater()));
        // The header is inflated without a parent because the adapter attaches it itself above the
        // items.
        View header = getLayoutInflater().inflate(R.layout.header_textview, null, false);
        adapter.setHeaderView(header);
        loadData();
    }

    @Override
    protected void loadData() {
        ApiBuilder aBuilder = new ApiBuilder("/user/foundlogs")
                .setaClass(RechargeHistoryModel.class);

        JsonObject jsonObject = new JsonObject();

        ApiClient.getInstance().doPost(aBuilder, request(jsonObject), new CallBack<RechargeHistoryModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, RechargeHistoryModel bean) {
                // An ok response with a null record list takes the error branch, so its message is
                // toasted and the list stays unchanged.
                if (bean.isOk() && bean.getData().getFoundlogs() != null) {
                    // A page value of 0 or less marks a fresh load, so old records are dropped
                    // first.
                    if (page <= 0) {
                        list.clear();
                    }
                    list.addAll(bean.getData().getFoundlogs());
                    // Fewer than 10 records, say 7, switches load-more off as the last page;
                    // exactly 10 keeps it on.
                    ref.setEnableLoadMore(bean.getData().getFoundlogs().size() >= 10);
                    adapter.notifyDataSetChanged();
                    page++;
                    endRef();
                } else {
                    showToast(bean.getMsg());
                    endRef();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                endRef();
            }
        });
    }

    private class DetailAdapter extends BaseQuickAdapter<FoundlogsBean, BaseViewHolder> {

        public DetailAdapter(List<FoundlogsBean> list) {
            super(R.layout.item_detail, list);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, FoundlogsBean item) {
            helper.setText(R.id.tv_date, item.getCreate_time());
            helper.setText(R.id.tv_content, item.getContent());
            helper.setText(R.id.tv_amount, item.getCoin() + "");
            // The coin value is a string: anything containing "+" is shown red, and anything else,
            // such as "-20", is shown green.
            helper.setTextColorRes(R.id.tv_amount, item.getCoin().contains("+") ? R.color.color_red : R.color.color_0D9B1B);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_q_a_list;
    }
}
