/*
 * Builds a match analysis screen as a list of collapsible sections in one RecyclerView. On view
 * creation, loadData posts the match id to "/analysis/detail" and turns each named block of the
 * JSON reply into a RootNode, with rows for odds, fixtures, standings and trends. The two record
 * sections start as empty placeholders held in wangNode and jinNode. loadWang and loadJin then
 * fill them from "/analysis/records" and swap the new node in at the same index of the shared
 * nodes list. An EventBus ReloadLimit event re-runs one of those two requests with new filter
 * values.
 */
package net.bradadex.redcube.control.sai;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.node.NodeAdapter;
import net.bradadex.redcube.base.BaseFragment;
import net.bradadex.redcube.model.BusModel;
import net.bradadex.redcube.model.SaiJiListBean;
import net.bradadex.redcube.model.SaiJiListModel;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.ZouShiFooterModel;
import net.bradadex.redcube.model.node.NormalBifa_C_Node;
import net.bradadex.redcube.model.node.NormalBifa_H_Node;
import net.bradadex.redcube.model.node.NormalJiFen_C_Node;
import net.bradadex.redcube.model.node.NormalSaiContentNode;
import net.bradadex.redcube.model.node.NormalSaiQian_C_Node;
import net.bradadex.redcube.model.node.NormalSaiQian_H_Node;
import net.bradadex.redcube.model.node.NormalWeilai_C_Node;
import net.bradadex.redcube.model.node.NormalZoushi_C_Node;
import net.bradadex.redcube.model.node.OneTvNode;
import net.bradadex.redcube.model.node.RootNode;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.FenxiModel;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class SaiFenXiFragment extends BaseFragment {
    /**
     * Set by the one-argument constructor or read back from the arguments in onCreate. It stays 0
     * when neither supplies it, and that 0 is then posted as match_id.
     */
    int match_id;

    public SaiFenXiFragment() {
    }

    /**
     * Takes the match id through the constructor and keeps it in the arguments too, so a fragment
     * recreated by the system with the no-arg constructor gets it back in onCreate. It is sent in
     * every request this fragment makes.
     */
    public SaiFenXiFragment(int match_id) {
        this.match_id = match_id;
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", match_id);
        setArguments(bundle);
    }

    /**
     * Used only after bindViews(ret) has run in onCreateView, so it must not be touched before the
     * view exists.
     */
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    /**
     * Top-level sections in display order, shared by loadData, loadWang and loadJin. loadData
     * appends to it, and the two record loaders replace one element in place. The whole list is
     * then handed to the adapter again.
     */
    List<BaseNode> nodes = new ArrayList<>();

    /**
     * Created anew for each view in onCreateView. Every loader pushes its result through this
     * adapter.
     */
    NodeAdapter nodeAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence over the constructor field. This is the only way the id
        // survives when the system recreates the fragment with the no-arg constructor.
        if (getArguments() != null) {
            match_id = getArguments().getInt("match_id");
        }
        // Registration lasts from onCreate to onDestroy, so it follows the fragment's lifetime
        // rather than the view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread. Type 1 reloads with loadJin (record_type 2), and any other
     * type reloads with loadWang (record_type 1). For example, type 1 with limit 20 posts limit 20
     * for the section built by loadJin. The event's limit, leftType and saishi become the
     * request's limit, same_team and same_league.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(BusModel.ReloadLimit event) {
        if (event.type == 1) {
            loadJin(event.limit, event.leftType, event.saishi);
        } else {
            loadWang(event.limit, event.leftType, event.saishi);
        }


    }

    /**
     * Placeholder for the "对赛往绩" section, created empty by loadData. loadWang finds it with
     * indexOf, replaces it, and stores the replacement here so the next reload finds the current
     * node.
     */
    private RootNode wangNode;
    /**
     * Same role as wangNode for the "近期战绩" section, kept current by loadJin.
     */
    private RootNode jinNode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // Views must be bound before rcView is used on the next lines.
        bindViews(ret);

        // A fresh adapter per view means a rebuilt view starts empty until loadData's reply
        // arrives.
        nodeAdapter = new NodeAdapter();
        rcView.setAdapter(nodeAdapter);

        // The argument is not read inside loadData; all sections come from the match id alone.
        loadData(0);
        return ret;
    }


    /**
     * Posts {"match_id": match_id} and walks the reply's data array. Each element with a
     * recognised "name" becomes one RootNode appended in the order the server sends them;
     * unrecognised names are skipped. Two names only add a placeholder and start a follow-up
     * request, and the other five are built fully here. Nothing happens on failure or when the
     * reply is not ok, so the list keeps whatever it showed before.
     */
    private void loadData(int type) {
        ApiBuilder<FenxiModel> apiBuilder = new ApiBuilder<>("/analysis/detail")
                .setaClass(FenxiModel.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("match_id", match_id);

        ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<FenxiModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FenxiModel model) {
                // Both checks must pass before anything is cleared. A bad reply therefore leaves
                // the previous sections on screen.
                if (model.isOk() && model.getData() != null) {
                    // The fragment outlives its view, and a rebuilt view loads again, so the
                    // sections of an earlier load are dropped first.
                    nodes.clear();
                    Iterator<JsonElement> iterator = model.getData().iterator();
                    while (iterator.hasNext()) {
                        // Every element is read as an object with a string "name". The seven if
                        // blocks below compare that name by exact string equality, so at most one
                        // of them matches a given element.
                        JsonObject ele = iterator.next().getAsJsonObject();

                        if (ele.getAsJsonPrimitive("name").getAsString().equals("对赛往绩")) {
                            // This local list shadows the field of the same name, which is why the
                            // field is reached through SaiFenXiFragment.this.nodes. The list
                            // starts empty because its rows come from loadWang.
                            List<BaseNode> nodes = new ArrayList<>();
                            wangNode = new RootNode(nodes, "对赛往绩");
                            // The placeholder must be in the field list before loadWang is called.
                            // Its callback locates the section with indexOf.
                            SaiFenXiFragment.this.nodes.add(wangNode);

                            // Initial request: the 10 most recent records with both filters at 0.
                            // Later reloads with other values come through the ReloadLimit event.
                            loadWang(10, 0, 0);
                        }

                        if (ele.getAsJsonPrimitive("name").getAsString().equals("近期战绩")) {
                            List<BaseNode> nodes = new ArrayList<>();
                            jinNode = new RootNode(nodes, "近期战绩");
                            SaiFenXiFragment.this.nodes.add(jinNode);

                            // Same order as above: the placeholder is added first, then loadJin
                            // fills it with limit 10 and both filters at 0.
                            loadJin(10, 0, 0);
                        }

                        if (ele.getAsJsonPrimitive("name").getAsString().equals("赛前指数")) {
                            List<BaseNode> nodes = new ArrayList<>();

                            // A missing "list" still adds the section, but with its title and no
                            // rows.
                            JsonArray jsonArray = ele.getAsJsonArray("list");
                            if (jsonArray != null) {
                                // One header row, then one row per entry holding seven strings in
                                // a fixed order: name, orign1 to orign3, then timely1 to timely3.
                                // The row view depends on this order.
                                nodes.add(new NormalSaiQian_H_Node(new SaiModel(SaiModel.ITEM_Sai_saiqian_h,
                                        "")));

                                for (JsonElement jsonElement : jsonArray) {
                                    JsonObject jsonObject1 = jsonElement.getAsJsonObject();

                                    List<String> items = new ArrayList<>();
                                    items.add(jsonObject1.getAsJsonPrimitive("name").getAsString());
                                    items.add(jsonObject1.getAsJsonPrimitive("orign1").getAsString());
                                    items.add(jsonObject1.getAsJsonPrimitive("orign2").getAsString());
                                    items.add(jsonObject1.getAsJsonPrimitive("orign3").getAsString());
                                    items.add(jsonObject1.getAsJsonPrimitive("timely1").getAsString());
                                    items.add(jsonObject1.getAsJsonPrimitive("timely2").getAsString());
                                    items.add(jsonObject1.getAsJsonPrimitive("timely3").getAsString());

                                    nodes.add(new NormalSaiQian_C_Node(new SaiModel(SaiModel.ITEM_Sai_saiqian_c,
                                            items)));

                                }
                            }

                            RootNode rootNode = new RootNode(nodes, "赛前指数");
                            SaiFenXiFragment.this.nodes.add(rootNode);
                        }

                        if (ele.getAsJsonPrimitive("name").getAsString().equals("必发指数")) {
                            List<BaseNode> nodes = new ArrayList<>();

                            JsonArray jsonArray = ele.getAsJsonArray("list");
                            if (jsonArray != null) {
                                // Header row on the grey background. It is followed by one
                                // six-column row per entry in the order name, price, total, rate,
                                // profit, hot_cold.
                                nodes.add(new NormalBifa_H_Node(
                                        new SaiModel(SaiModel.ITEM_Sai_bifa_h, "")
                                                .setBackColor(R.color.color_F6F6F6)
                                ));

                                for (JsonElement jsonElement : jsonArray) {
                                    JsonObject jsonObject1 = jsonElement.getAsJsonObject();

                                    List<String> items = new ArrayList<>();
                                    items.add(jsonObject1.getAsJsonPrimitive("name").getAsString());
                                    items.add(jsonObject1.getAsJsonPrimitive("price").getAsString());
                                    items.add(jsonObject1.getAsJsonPrimitive("total").getAsString());
                                    items.add(jsonObject1.getAsJsonPrimitive("rate").getAsString());
                                    items.add(jsonObject1.getAsJsonPrimitive("profit").getAsString());
                                    items.add(jsonObject1.getAsJsonPrimitive("hot_cold").getAsString());

                                    nodes.add(new NormalBifa_C_Node(new SaiModel(SaiModel.ITEM_Sai_bifa_c,
                                            items)));
                                }
                            }

                            RootNode rootNode = new RootNode(nodes, "必发指数");
                            SaiFenXiFragment.this.nodes.add(rootNode);
                        }

                        if (ele.getAsJsonPrimitive("name").getAsString().equals("未来三场")) {
                            List<BaseNode> nodes = new ArrayList<>();

                            JsonArray jsonArray = ele.getAsJsonArray("list");
                            if (jsonArray != null) {
                                // An index loop is used because i picks the colors. The first
                                // team's title row is grey and its column header is white, and
                                // from the second team on these two are swapped.
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject jsonObject1 = jsonArray.get(i).getAsJsonObject();
                                    nodes.add(
                                            new OneTvNode(
                                                    new SaiModel(SaiModel.ITEM_Sai_one,
                                                            jsonObject1.getAsJsonPrimitive("name").getAsString())
                                                            .setBackColor(i == 0 ? R.color.color_F6F6F6 : R.color.white_me)
                                            ));


                                    // Fixed column titles repeated for each team block, five
                                    // columns matching the five fields read per fixture below.
                                    List<String> items = new ArrayList<>();
                                    items.add("日期");
                                    items.add("赛事");
                                    items.add("主队");
                                    items.add("客队");
                                    items.add("间隔");

                                    nodes.add(new NormalWeilai_C_Node(
                                            new SaiModel(SaiModel.ITEM_Sai_weilai,
                                                    items)
                                                    .setTypeface(Typeface.DEFAULT_BOLD)
                                                    .setBackColor(i == 0 ? R.color.white_me : R.color.color_F6F6F6)
                                    ));

                                    JsonArray dataArray = jsonObject1.getAsJsonArray("data");
                                    if (dataArray != null) {
                                        // Fixture rows alternate backgrounds by j. For the first
                                        // team, j=0 is color_cell_line and j=1 is white_me.
                                        for (int j = 0; j < dataArray.size(); j++) {
                                            JsonObject jsonObject2 = dataArray.get(j).getAsJsonObject();

                                            List<String> items1 = new ArrayList<>();
                                            items1.add(jsonObject2.getAsJsonPrimitive("date").getAsString());
                                            items1.add(jsonObject2.getAsJsonPrimitive("match").getAsString());
                                            items1.add(jsonObject2.getAsJsonPrimitive("master").getAsString());
                                            items1.add(jsonObject2.getAsJsonPrimitive("guest").getAsString());
                                            items1.add(jsonObject2.getAsJsonPrimitive("gap").getAsString());

                                            SaiModel saiModel = new SaiModel(SaiModel.ITEM_Sai_weilai, items1)
                                                    .setTextSize(12)
                                                    .setBackColor(j % 2 == 0 ? R.color.color_cell_line : R.color.white_me);

                                            // For the second team (i == 1) the parity is flipped,
                                            // so j=0 becomes white_me and j=1 becomes
                                            // color_cell_line. Any later team keeps the default
                                            // pattern.
                                            if (i == 1) {
                                                saiModel.setBackColor(j % 2 == 1 ? R.color.color_cell_line : R.color.white_me);
                                            }

                                            // The server value is mapped to one of two values. 3
                                            // becomes 0, and anything else, for example 1, becomes
                                            // 3. guestColor on the next line uses the same
                                            // mapping.
                                            saiModel.masterColor = jsonObject2.getAsJsonPrimitive("masterColor").getAsInt() == 3 ? 0 : 3;
                                            saiModel.guestColor = jsonObject2.getAsJsonPrimitive("guestColor").getAsInt() == 3 ? 0 : 3;

                                            nodes.add(new NormalWeilai_C_Node(saiModel));
                                        }
                                    }
                                }
                            }

                            RootNode rootNode = new RootNode(nodes, "未来三场");
                            SaiFenXiFragment.this.nodes.add(rootNode);
                        }

                        //联赛积分排名
                        if (ele.getAsJsonPrimitive("name").getAsString().equals("联赛积分排名")) {
                            List<BaseNode> nodes = new ArrayList<>();

                            JsonArray jsonArray = ele.getAsJsonArray("list");
                            if (jsonArray != null) {
                                // Each entry makes a grey title row, a bold header row of eleven
                                // titles, and then one row per standing line with eleven fields in
                                // the same order as the titles.
                                for (JsonElement jsonElement : jsonArray) {
                                    JsonObject jsonObject1 = jsonElement.getAsJsonObject();

                                    nodes.add(
                                            new OneTvNode(
                                                    new SaiModel(SaiModel.ITEM_Sai_one,
                                                            jsonObject1.getAsJsonPrimitive("name").getAsString())
                                                            .setBackColor(R.color.color_F6F6F6)
                                            ));


                                    List<String> items = new ArrayList<>();
                                    items.add("全场");
                                    items.add("赛");
                                    items.add("胜");
                                    items.add("平");
                                    items.add("负");
                                    items.add("得");
                                    items.add("失");
                                    items.add("净");
                                    items.add("得分");
                                    items.add("排名");
                                    items.add("胜率");

                                    nodes.add(new NormalJiFen_C_Node(
                                            new SaiModel(SaiModel.ITEM_Sai_jifen,
                                                    items)
                                                    .setTypeface(Typeface.DEFAULT_BOLD)
                                    ));

                                    JsonArray dataArray = jsonObject1.getAsJsonArray(
                                            "data");
                                    // An entry without "data" keeps its title and header rows but
                                    // gets no body rows, and the loop moves on to the next entry.
                                    if (dataArray == null) {
                                        continue;
                                    }

                                    for (int j = 0; j < dataArray.size(); j++) {
                                        JsonObject jsonObject2 = dataArray.get(j).getAsJsonObject();

                                        List<String> items1 = new ArrayList<>();
                                        items1.add(jsonObject2.getAsJsonPrimitive("name").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("match").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("win").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("equivalent").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("lost").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("get").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("miss").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("net").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("score").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("rank").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("winRate").getAsString());


                                        // Body rows alternate by j starting with color_cell_line
                                        // at j=0, with no per-team flip as in the fixtures
                                        // section.
                                        nodes.add(new NormalJiFen_C_Node(
                                                new SaiModel(SaiModel.ITEM_Sai_jifen,
                                                        items1)
                                                        .setTextSize(12)
                                                        .setBackColor(j % 2 == 0 ? R.color.color_cell_line : R.color.white_me)
                                        ));
                                    }
                                }
                            }

                            RootNode rootNode = new RootNode(nodes, "联赛积分排名");
                            SaiFenXiFragment.this.nodes.add(rootNode);
                        }

                        //联赛走势
                        if (ele.getAsJsonPrimitive("name").getAsString().equals("联赛走势")) {
                            List<BaseNode> nodes = new ArrayList<>();

                            JsonArray jsonArray = ele.getAsJsonArray("list");
                            if (jsonArray != null) {
                                // Each entry makes a title row, a bold nine-column header, one row
                                // per trend line, and then a footer row. The nine fields are read
                                // in the same order as the header titles.
                                for (JsonElement jsonElement : jsonArray) {
                                    JsonObject jsonObject1 = jsonElement.getAsJsonObject();

                                    nodes.add(
                                            new OneTvNode(
                                                    new SaiModel(SaiModel.ITEM_Sai_one,
                                                            jsonObject1.getAsJsonPrimitive("name").getAsString())
                                                            .setBackColor(R.color.color_F6F6F6)
                                            ));


                                    List<String> items = new ArrayList<>();
                                    items.add("全场");
                                    items.add("赢盘");
                                    items.add("走盘");
                                    items.add("输盘");
                                    items.add("赢盘率");
                                    items.add("大球");
                                    items.add("大球率");
                                    items.add("小球");
                                    items.add("小球率");


                                    nodes.add(new NormalZoushi_C_Node(
                                            new SaiModel(SaiModel.ITEM_Sai_zoushi,
                                                    items)
                                                    .setTypeface(Typeface.DEFAULT_BOLD)
                                                    .setBackColor(R.color.white_me)
                                    ));

                                    JsonArray dataArray = jsonObject1.getAsJsonArray(
                                            "data");
                                    // This continue also skips the footer below, so an entry
                                    // without "data" has no footer row.
                                    if (dataArray == null) {
                                        continue;
                                    }

                                    for (int j = 0; j < dataArray.size(); j++) {
                                        JsonObject jsonObject2 = dataArray.get(j).getAsJsonObject();

                                        List<String> items1 = new ArrayList<>();
                                        items1.add(jsonObject2.getAsJsonPrimitive("name").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("win").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("walk").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("lost").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("winRate").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("big").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("bigRate").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("small").getAsString());
                                        items1.add(jsonObject2.getAsJsonPrimitive("smallRate").getAsString());


                                        nodes.add(new NormalZoushi_C_Node(
                                                new SaiModel(SaiModel.ITEM_Sai_zoushi,
                                                        items1)
                                                        .setTextSize(12)
                                                        .setBackColor(j % 2 == 0 ? R.color.color_cell_line : R.color.white_me)
                                        ));
                                    }

                                    // Footer row built from the entry's "trendNear" object with
                                    // four strings (winRate, first, name, second) passed to
                                    // ZouShiFooterModel. Here "test" is only the row's text
                                    // argument alongside the footer model.
                                    nodes.add(
                                            new OneTvNode(
                                                    new SaiModel(SaiModel.ITEM_Sai_one, "test")
                                                            .setFooterModel(
                                                                    new ZouShiFooterModel(
                                                                            jsonObject1.getAsJsonObject("trendNear").getAsJsonPrimitive("winRate").getAsString(),
                                                                            jsonObject1.getAsJsonObject("trendNear").getAsJsonPrimitive("first").getAsString(),
                                                                            jsonObject1.getAsJsonObject("trendNear").getAsJsonPrimitive("name").getAsString(),
                                                                            jsonObject1.getAsJsonObject("trendNear").getAsJsonPrimitive("second").getAsString()
                                                                    )
                                                            )
                                            ));

                                }
                            }

                            RootNode rootNode = new RootNode(nodes, "联赛走势");
                            SaiFenXiFragment.this.nodes.add(rootNode);
                        }
                    }
                    // Here nodes is the field again, because the shadowing locals ended with their
                    // blocks. scheduleLayoutAnimation replays the list's layout animation on the
                    // next layout pass.
                    nodeAdapter.setList(nodes);
                    rcView.scheduleLayoutAnimation();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the records for the "对赛往绩" section and rebuilds wangNode. The request body holds
     * record_type 1, limit, and lefttype and saishi sent as same_team and same_league. Only the
     * first entry of the reply's list is used. Its rows are a filter segment row, a bold column
     * header, one row per record, and a summary row.
     */
    private void loadWang(int limit, int lefttype, int saishi) {
        ApiBuilder<SaiJiListModel> apiBuilder = new ApiBuilder<>("/analysis/records")
                .setaClass(SaiJiListModel.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("match_id", match_id);
        jsonObject.addProperty("record_type", 1);
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("same_team", lefttype);
        jsonObject.addProperty("same_league", saishi);

        ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<SaiJiListModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, SaiJiListModel model) {
                // The section is rebuilt only when the first list entry has at least one record.
                // Otherwise wangNode and the screen stay as they were, including after a filter
                // change.
                if (model.isOk() && model.getData() != null &&
                        model.getData().getList() != null && model.getData().getList().size() > 0 &&
                        model.getData().getList().get(0).getData() != null && model.getData().getList().get(0).getData().size() > 0) {

                    List<BaseNode> nodes = new ArrayList<>();

                    // The segment row stores the filter values and limit this request used, so it
                    // reflects the current selection.
                    nodes.add(new NormalSaiContentNode(new SaiModel(SaiModel.ITEM_Sai_segment,
                            "对赛往绩", lefttype, saishi, limit)));

                    {//title
                        List<String> items1 = new ArrayList<>();
                        items1.add("日期");
                        items1.add("主队");
                        items1.add("比分");
                        items1.add("客队");
                        items1.add("亚指");
                        items1.add("大小");
                        nodes.add(
                                new NormalSaiContentNode(
                                        new SaiModel(SaiModel.ITEM_Sai_sai_content,
                                                items1)
                                                .setTypeface(Typeface.DEFAULT_BOLD)
                                                .setBackColor(R.color.color_F6F6F6))
                        );
                    }


                    // Record rows alternate starting with white_me at i=0, the reverse of the body
                    // rows in loadData's tables.
                    for (int i = 0; i < model.getData().getList().get(0).getData().size(); i++) {
                        SaiJiListBean saiJiListBean = model.getData().getList().get(0).getData().get(i);

                        nodes.add(new NormalSaiContentNode(new SaiModel(SaiModel.ITEM_Sai_sai_content,
                                saiJiListBean).setBackColor(i % 2 == 0 ? R.color.white_me : R.color.color_cell_line)));
                    }

                    // Closing row showing the first entry's summary text.
                    nodes.add(new OneTvNode(new SaiModel(SaiModel.ITEM_Sai_one,
                            model.getData().getList().get(0).getSummary())));

                    // The old node's position is looked up before removal. Inserting at the same
                    // idx keeps this section in its place among the others.
                    int idx = SaiFenXiFragment.this.nodes.indexOf(wangNode);

                    SaiFenXiFragment.this.nodes.remove(idx);
                    // The title is carried over from the node being replaced. Storing the new node
                    // lets the next reload find it with indexOf.
                    wangNode = new RootNode(nodes, wangNode.title);
                    SaiFenXiFragment.this.nodes.add(idx, wangNode);

                    // The whole section list is set again, not just the changed section.
                    nodeAdapter.setList(SaiFenXiFragment.this.nodes);
                    rcView.scheduleLayoutAnimation();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the records for the "近期战绩" section with record_type 2 and rebuilds jinNode. Unlike
     * loadWang, it shows every entry of the reply's list. Each entry gets its own header row with
     * name and summary, a bold column header, and its record rows, all under one filter segment
     * row.
     */
    private void loadJin(int limit, int lefttype, int saishi) {
        ApiBuilder<SaiJiListModel> apiBuilder = new ApiBuilder<>("/analysis/records")
                .setaClass(SaiJiListModel.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("match_id", match_id);
        jsonObject.addProperty("record_type", 2);
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("same_team", lefttype);
        jsonObject.addProperty("same_league", saishi);

        ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<SaiJiListModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, SaiJiListModel model) {
                // It only needs a non-empty list. An entry whose data is null still adds its two
                // header rows.
                if (model.isOk() && model.getData() != null && model.getData().getList() != null && model.getData().getList().size() > 0) {
                    List<BaseNode> nodes = new ArrayList<>();

                    nodes.add(new NormalSaiContentNode(new SaiModel(SaiModel.ITEM_Sai_segment,
                            "近期战绩", lefttype, saishi, limit)));
                    for (SaiJiListModel.DataBean.ListBean listBean : model.getData().getList()) {
                        //title
                        {
                            SaiModel saiModel = new SaiModel(SaiModel.ITEM_Sai_jin_header,
                                    listBean.getSummary());
                            // Concatenating with "" gives a String for any name value. A null name
                            // shows as the text "null".
                            saiModel.title = listBean.getName() + "";
                            nodes.add(
                                    new NormalSaiContentNode(saiModel)
                            );
                        }

                        {//title
                            List<String> items1 = new ArrayList<>();
                            items1.add("日期");
                            items1.add("主队");
                            items1.add("比分");
                            items1.add("客队");
                            items1.add("亚指");
                            items1.add("大小");
                            nodes.add(
                                    new NormalSaiContentNode(
                                            new SaiModel(SaiModel.ITEM_Sai_sai_content,
                                                    items1)
                                                    .setTypeface(Typeface.DEFAULT_BOLD)
                                                    .setBackColor(R.color.color_F6F6F6))
                            );
                        }

                        if (listBean.getData() != null) {
                            for (int i = 0; i < listBean.getData().size(); i++) {
                                SaiJiListBean saiJiListBean = listBean.getData().get(i);

                                // Rows restart their alternation for each entry, with white_me at
                                // i=0 in every block.
                                nodes.add(new NormalSaiContentNode(new SaiModel(SaiModel.ITEM_Sai_sai_content,
                                        saiJiListBean).setBackColor(i % 2 == 0 ? R.color.white_me : R.color.color_cell_line)));
                            }
                        }
                    }

                    // Same in-place swap as in loadWang. The section keeps its position, and
                    // jinNode is updated so the next ReloadLimit event replaces the current node.
                    int idx = SaiFenXiFragment.this.nodes.indexOf(jinNode);

                    SaiFenXiFragment.this.nodes.remove(idx);
                    jinNode = new RootNode(nodes, jinNode.title);
                    SaiFenXiFragment.this.nodes.add(idx, jinNode);

                    nodeAdapter.setList(SaiFenXiFragment.this.nodes);
                    rcView.scheduleLayoutAnimation();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
