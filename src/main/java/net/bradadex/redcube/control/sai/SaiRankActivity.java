/*
 * Shows a league's standings as one flat sectioned list, loaded once with no pull-to-refresh or
 * load-more. The league id from the intent is posted to the football scores endpoint. Each score
 * group in the response adds a title row, a column label row and one row per team. All rows are
 * appended to the list the adapter already holds, and then the adapter is told to redraw.
 */
package net.bradadex.redcube.control.sai;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.sectionadapter.RankSectionAdapter;
import net.bradadex.redcube.adapter.sectionadapter.RankSectionModel;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.FenxiModel;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SaiRankActivity extends BaseActivity {
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    @BindView(R.id.ref)
    SmartRefreshLayout ref;


    /**
     * RankSectionAdapter was given this same list, so rows appended here appear after
     * notifyDataSetChanged.
     */
    List<RankSectionModel> list = new ArrayList<>();
    RankSectionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_q_a_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolBarTitle("积分榜");

        adapter = new RankSectionAdapter(list);
        rcView.setAdapter(adapter);
        rcView.setBackground(getDrawable(R.color.color_161F26));
        loadData();

        ref.setEnableLoadMore(false);
        // Both gestures are off, so the only load is the one started above.
        ref.setEnableRefresh(false);
    }

    private void loadData() {
        ApiBuilder apiBuilder = new ApiBuilder("/match/football/scores")
                .setaClass(FenxiModel.class);

        JsonObject jsonObject = new JsonObject();
        // A missing extra sends league id 0.
        int id = getIntent().getIntExtra("league_id", 0);
        jsonObject.addProperty("league_id", id);

        ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<FenxiModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FenxiModel model) {
                if (model.isOk()) {
                    //数据请求完全成功
                    if (model.getData() != null) {
                        //添加数据
                        for (JsonElement jsonElement : model.getData()) {
                            JsonObject jsonObject1 = jsonElement.getAsJsonObject();
                            String score_name = jsonObject1.getAsJsonPrimitive("score_name").getAsString();

                            //分组
                            list.add(new RankSectionModel(true, new String[]{score_name}, null));

                            //具体内容
                            JsonArray subArray = jsonObject1.getAsJsonArray("scores");
                            if (subArray != null) {
                                // Only groups with a scores array get the label row and team rows.
                                // A group without one shows just its title.
                                list.add(new RankSectionModel(false, new String[]{
                                        "球队", "赛", "胜", "平", "负", "进/失", "积分"
                                }, null));
                                for (int i = 0; i < subArray.size(); i++) {

                                    JsonObject subObject = subArray.get(i).getAsJsonObject();

                                    // Team rows pass an empty text array and the raw score object,
                                    // leaving the adapter to read its fields.
                                    list.add(new RankSectionModel(false, new String[]{

                                    }, subObject));

                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }


                }
            }

            // A failure leaves the list empty and shows nothing.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //数据请求失败
            }
        });
    }
}
