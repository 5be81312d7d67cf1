/*
 * Shows the user's message center as a paged list fetched from "/user/msg/list" with state "all".
 * The shared list feeds MessageAdapter, and an empty view appears while the list has no items.
 * loadData uses the page counter and refresh layout inherited from BaseListActivity.
 */
package net.bradadex.redcube.control.user;

import android.os.Bundle;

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
import net.bradadex.redcube.network.model.MessageModel;
import net.bradadex.redcube.view.EmptyView;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MessageActivity extends BaseListActivity {
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    MessageAdapter adapter;
    List<MessageModel.MessageBean> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("消息中心");
        adapter = new MessageAdapter(list);
        rcView.setAdapter(adapter);
        // The empty view is set before the first load, so it is shown while the request is pending
        // and again if the server returns no messages.
        adapter.setEmptyView(EmptyView.emptyView(getLayoutInflater()));
        loadData();
    }

    @Override
    protected void loadData() {
        ApiBuilder apiBuilder = new ApiBuilder("/user/msg/list").setaClass(MessageModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("state", "all");
        ApiClient.getInstance().doPost(apiBuilder, request(jsonObject), new CallBack<MessageModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, MessageModel response) {
                if (response.isOk()) {
                    // Only a page at 0 or below clears the list; later pages append. A non-ok
                    // response leaves the list untouched and just ends the refresh.
                    if (page <= 0) {
                        list.clear();
                    }
                    list.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    // Fewer than 10 messages means there is no further page; for example, 4 items
                    // turn load more off.
                    ref.setEnableLoadMore(response.getData().size() >= 10);
                    page++;
                }
                endRef();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                endRef();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_q_a_list;
    }

    private class MessageAdapter extends BaseQuickAdapter<MessageModel.MessageBean, BaseViewHolder> {

        public MessageAdapter(List<MessageModel.MessageBean> data) {
            super(R.layout.item_message, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageModel.MessageBean item) {
            // The title is placed in 【】 before the content, so title A with content B shows as
            // 【A】B.
            helper.setText(R.id.tv_title, "【" + item.getTitle() + "】" + item.getContent());
            helper.setText(R.id.tv_date, item.getCreate_time());
        }
    }
}
