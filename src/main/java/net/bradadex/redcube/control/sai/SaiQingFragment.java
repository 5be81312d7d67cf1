/*
 * Shows a match's pre-match information as collapsible sections in a list. onCreate reads the
 * match id and posts it to the football info endpoint. Each entry in the response's data array
 * becomes one RootNode, titled by its name and filled with QingNode rows built according to its
 * view_mode. For "horizontal" and "injury" the home and guest lists are paired row by row, and for
 * "vertical" the home items come first, then the guest items. The request callback appends
 * sections to the shared nodes list and hands it to the adapter, and onCreateView hands the same
 * list to each newly built adapter. Entries with any other view_mode add nothing.
 */
package net.bradadex.redcube.control.sai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.node.NodeAdapter;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BaseFragment;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.QingNode;
import net.bradadex.redcube.model.node.RootNode;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.FenxiModel;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds one RecyclerView, bound by SaiQingFragment_ViewBinding, whose NodeAdapter shows the
 * sections built from the response.
 */
public class SaiQingFragment extends BaseFragment {
    @BindView(R.id.rc_view)
    RecyclerView rcView;

    NodeAdapter nodeAdapter;
    /**
     * Top-level sections in response order. The list is only appended to, and it is filled once
     * because loadData runs only from onCreate.
     */
    List<BaseNode> nodes = new ArrayList<>();
    /**
     * Match id sent to the server. It is 0 when the fragment was built with the no-arg constructor
     * and has no arguments.
     */
    int match_id;

    public SaiQingFragment() {
    }

    /**
     * The match id is also kept in the fragment's arguments, so a fragment recreated by the system
     * with the no-arg constructor gets it back in onCreate.
     */
    public SaiQingFragment(int match_id) {
        this.match_id = match_id;
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", match_id);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when the key is missing, so a bundle without match_id makes the
        // fragment request match 0.
        if (getArguments() != null) {
            match_id = getArguments().getInt("match_id");
        }
        // The request starts here, before the view exists, so a view rebuilt later does not send
        // it again.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        bindViews(view);

        nodeAdapter = new NodeAdapter();
        rcView.setAdapter(nodeAdapter);
        // The data loads once per fragment, so a rebuilt view shows the sections already loaded.
        nodeAdapter.setList(nodes);

        return view;
    }

    private void loadData() {
        // Responses are parsed as FenxiModel, whose data is iterated below as a JSON array of
        // section objects.
        ApiBuilder apiBuilder = new ApiBuilder("/match/football/info").setaClass(FenxiModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("match_id", match_id);
        ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<FenxiModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FenxiModel model) {
                // A response that is not ok, or has no data, changes nothing.
                if (model.isOk()) {
                    //数据请求正确
                    if (model.getData() != null) {
                        //添加数据
                        for (JsonElement jsonElement : model.getData()) {
                            // Each element must be a JSON object with string name and view_mode
                            // fields. The name becomes the section title.
                            JsonObject jsonObject1 = jsonElement.getAsJsonObject();
                            String name = jsonObject1.getAsJsonPrimitive("name").getAsString();
                            String view_mode = jsonObject1.getAsJsonPrimitive("view_mode").getAsString();


                            // Horizontal sections read two parallel lists under infomation,
                            // leftContents and rightContents, and each item carries a content
                            // string.
                            if ("horizontal".equals(view_mode)) {
                                List<BaseNode> nodeList = new ArrayList<>();

                                JsonObject jsonObject2 = jsonObject1.getAsJsonObject("infomation");
                                JsonArray leftArray = jsonObject2.getAsJsonArray("leftContents");
                                JsonArray rightArray = jsonObject2.getAsJsonArray("rightContents");

                                // Rows run to the longer list. For example, 3 left items and 2
                                // right items give count 3. When the sizes are equal, the right
                                // size is taken, which is the same number.
                                int count = 0;
                                if (leftArray.size() > rightArray.size()) {
                                    count = leftArray.size();
                                } else {
                                    count = rightArray.size();
                                }


                                /**
                                 * horizontal
                                 */

                                if (count > 0) {
                                    // Header row with the home and guest names kept on the
                                    // application object. It is added only when there is at least
                                    // one content row.
                                    String name1 = MyApplication.getContext().home_name;
                                    String name2 = MyApplication.getContext().guest_name;


                                    SaiModel saiModel = new SaiModel(SaiModel.ITEM_Sai_qing_two_tv, name1, name2);
                                    QingNode headerNode = new QingNode(saiModel);
                                    nodeList.add(headerNode);
                                }

                                /**
                                 * 内容
                                 */
                                for (int i = 0; i < count; i++) {
                                    JsonObject leftObject = null;
                                    JsonObject rightObject = null;
                                    // Past the end of the shorter list, get throws and the catch
                                    // leaves the object null. The same happens for an item that is
                                    // not a JSON object.
                                    try {
                                        leftObject = leftArray.get(i).getAsJsonObject();
                                    } catch (Exception e) {
                                    }
                                    try {
                                        rightObject = rightArray.get(i).getAsJsonObject();
                                    } catch (Exception e) {
                                    }

                                    // A missing side shows as empty content and an empty number,
                                    // so in the 3-versus-2 example the third row has only a left
                                    // side.
                                    String leftContent = "";
                                    String leftName = "";
                                    String rightContent = "";
                                    String rightName = "";

                                    if (leftObject != null) {
                                        leftContent = leftObject.getAsJsonPrimitive("content").getAsString();
                                        // The name is just the 1-based row number as text, so rows
                                        // 0, 1 and 2 are labelled "1", "2" and "3".
                                        leftName = leftName + (i + 1);
                                    }

                                    if (rightObject != null) {
                                        rightContent = rightObject.getAsJsonPrimitive("content").getAsString();
                                        rightName = rightName + (i + 1);
                                    }

                                    SaiModel saiModel = new SaiModel(SaiModel.ITEM_Sai_qing_content, leftContent, leftName, rightContent, rightName);
                                    QingNode node = new QingNode(saiModel);
                                    nodeList.add(node);
                                }

                                // The section is added even when both lists are empty, which
                                // leaves a RootNode with no children.
                                nodes.add(new RootNode(nodeList, name));
                            }


                            /**
                             * inj
                             */

                            if ("injury".equals(view_mode)) {
                                // Injury sections pair the master and guest arrays the same way.
                                // Their rows carry the raw JSON objects for the adapter to read,
                                // instead of extracted strings.
                                List<BaseNode> nodeList = new ArrayList<>();

                                JsonObject jsonObject2 = jsonObject1.getAsJsonObject("infomation");
                                JsonArray leftArray = jsonObject2.getAsJsonArray("master");
                                JsonArray rightArray = jsonObject2.getAsJsonArray("guest");

                                int count = 0;
                                if (leftArray.size() > rightArray.size()) {
                                    count = leftArray.size();
                                } else {
                                    count = rightArray.size();
                                }

                                /**
                                 * 添加头部
                                 */
                                if (count > 0) {
                                    // Exceptions while building the header are swallowed, and the
                                    // section then simply has no header row.
                                    try {
                                        String name1 = MyApplication.getContext().home_name;
                                        String name2 = MyApplication.getContext().guest_name;

                                        SaiModel saiModel = new SaiModel(SaiModel.ITEM_Sai_qing_shangting_h, name1, name2);
                                        QingNode qingNode = new QingNode(saiModel);
                                        nodeList.add(qingNode);
                                    } catch (Exception e) {
                                    }
                                }

                                for (int i = 0; i < count; i++) {
                                    JsonObject left = null;
                                    JsonObject right = null;
                                    try {
                                        left = leftArray.get(i).getAsJsonObject();
                                    } catch (Exception e) {
                                    }
                                    try {
                                        right = rightArray.get(i).getAsJsonObject();
                                    } catch (Exception e) {
                                    }

                                    // The text argument is empty. A side beyond the end of its
                                    // list stays null in leftJsonObject or rightJsonObject.
                                    SaiModel saiModel = new SaiModel(SaiModel.ITEM_Sai_qing_shangting, "");
                                    saiModel.leftJsonObject = left;
                                    saiModel.rightJsonObject = right;
                                    QingNode qingNode = new QingNode(saiModel);
                                    nodeList.add(qingNode);
                                }

                                nodes.add(new RootNode(nodeList, name));
                            }


                            /***
                             * vertical
                             */

                            if ("vertical".equals(view_mode)) {
                                // Vertical sections list every master item first and then every
                                // guest item, each as a name row followed by a content row.
                                List<BaseNode> nodeList = new ArrayList<>();

                                JsonObject jsonObject2 = jsonObject1.getAsJsonObject("infomation");
                                // getAsJsonArray returns null for an absent key, and the null
                                // checks below turn that into an empty side.
                                JsonArray masterArray = jsonObject2.getAsJsonArray("master");
                                JsonArray guestArray = jsonObject2.getAsJsonArray("guest");

                                //主队
                                if (masterArray != null) {
                                    for (JsonElement element : masterArray) {
                                        JsonObject jsonObject3 = element.getAsJsonObject();

                                        // information is required. other and tag are optional and
                                        // fall back to empty when they are absent or not
                                        // primitives.
                                        String information = jsonObject3.getAsJsonPrimitive("information").getAsString();

                                        String other = "";
                                        try {
                                            other = jsonObject3.getAsJsonPrimitive("other").getAsString();

                                        } catch (Exception e) {
                                        }

                                        String tag = "";
                                        try {
                                            tag = jsonObject3.getAsJsonPrimitive("tag").getAsString();
                                            // Spaces are stripped from the tag, so "a b" is stored
                                            // as "ab" on the content row through setLeftContent.
                                            tag = tag.replace(" ", "");
                                        } catch (Exception e) {
                                        }

                                        // An item with neither information nor other text is
                                        // skipped before its name row is added, so it leaves no
                                        // empty pair behind.
                                        if (TextUtils.isEmpty(information) && TextUtils.isEmpty(other)) {
                                            continue;
                                        }

                                        //添加主客队
                                        String nameL = jsonObject3.getAsJsonPrimitive("name").getAsString();
                                        // The item's name row goes in just before its content row,
                                        // which keeps the pair adjacent in the section.
                                        SaiModel model2 = new SaiModel(SaiModel.ITEM_Sai_qing_one_tv, nameL);
                                        QingNode qingNode = new QingNode(model2);
                                        nodeList.add(qingNode);

                                        SaiModel saiModel = new SaiModel(SaiModel.ITEM_Sai_qing_content_sub, information, other).setLeftContent(tag);
                                        QingNode node = new QingNode(saiModel);
                                        nodeList.add(node);
                                    }
                                }

                                // Guest items follow the same rules as master items and are
                                // appended after them in the same section.
                                if (guestArray != null) {
                                    for (JsonElement element : guestArray) {
                                        JsonObject jsonObject3 = element.getAsJsonObject();


                                        String information = jsonObject3.getAsJsonPrimitive("information").getAsString();

                                        String other = "";
                                        try {
                                            other = jsonObject3.getAsJsonPrimitive("other").getAsString();

                                        } catch (Exception e) {
                                        }

                                        String tag = "";
                                        try {
                                            tag = jsonObject3.getAsJsonPrimitive("tag").getAsString();
                                            tag = tag.replace(" ", "");
                                        } catch (Exception e) {
                                        }

                                        if (TextUtils.isEmpty(information) && TextUtils.isEmpty(other)) {
                                            continue;
                                        }

                                        //添加主客队
                                        String nameR = jsonObject3.getAsJsonPrimitive("name").getAsString();
                                        SaiModel model2 = new SaiModel(SaiModel.ITEM_Sai_qing_one_tv, nameR);
                                        QingNode qingNode = new QingNode(model2);
                                        nodeList.add(qingNode);


                                        SaiModel saiModel = new SaiModel(SaiModel.ITEM_Sai_qing_content_sub, information, other).setLeftContent(tag);
                                        QingNode node = new QingNode(saiModel);
                                        nodeList.add(node);
                                    }
                                }

                                // As with the other modes, each entry gives one RootNode, added in
                                // response order.
                                nodes.add(new RootNode(nodeList, name));
                            }


                        }
                        // Runs once after all entries are read and hands the shared list to the
                        // adapter built in onCreateView.
                        nodeAdapter.setList(nodes);
                    }
                }
            }

            // A failed request leaves the list as it was and shows nothing.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
