/*
 * Shows one match's analysis in a RecyclerView whose header holds two toggle buttons: btn_jishu
 * selects mode 0 and btn_zhenrong selects mode 1. Each switch calls loadData, which records the
 * mode, empties the shared row list and posts the match id to the statistics endpoint. In mode 0 a
 * successful reply starts a second request for the match events, and the two replies together
 * build the rows. In mode 1 the rows come from the lineup and substitute data of the first reply.
 * Replies for a mode no longer selected are dropped by comparing them with the type field.
 */
package net.bradadex.redcube.control.sai;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.sectionadapter.SaiContentAdapter;
import net.bradadex.redcube.base.BaseFragment;
import net.bradadex.redcube.model.EventsModel;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.FenxiModel;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SaiKuangFragment extends BaseFragment {
    @BindView(R.id.rc_view)
    RecyclerView rcView;

    /**
     * Built in onCreateView over the shared list; loadData notifies it at once, so it must not run
     * before the view is created.
     */
    SaiContentAdapter adapter;

    /**
     * Sent as match_id in both requests; read back from the arguments in onCreate.
     */
    int match_id;

    /**
     * Rows shown by the adapter; callbacks clear and refill this same list, then notify the
     * adapter.
     */
    List<SaiModel> list=new ArrayList<>();

    /**
     * The mode requested last: 0 for the events and stats rows, 1 for the lineup and substitute
     * rows. Callbacks compare their own mode with it.
     */
    int type=0;

    @BindView(R.id.ref)
    SmartRefreshLayout refreshLayout;

    public SaiKuangFragment()
    {
    }

    /**
     * The match id is also kept in the fragment's arguments, so a fragment recreated by the system
     * with the no-arg constructor gets it back in onCreate.
     */
    public SaiKuangFragment(int match_id)
    {
        this.match_id=match_id;
        Bundle bundle=new Bundle();
        bundle.putInt("match_id",match_id);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments match_id stays 0 and is sent as 0.
        if(getArguments()!=null)
        {
            match_id=getArguments().getInt("match_id");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_list_article,container,false);

        bindViews(v);

        // Inflated without a parent and handed to the adapter as its header, so the two buttons
        // sit above the rows.
        View head=inflater.inflate(R.layout.header_saikuang,null,false);

        head.findViewById(R.id.btn_jishu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the button that is already selected does nothing, so the current mode is
                // not reloaded. Otherwise this button is selected and the other is cleared before
                // loading.
                if(view.isSelected())return;
                else view.setSelected(true);
                head.findViewById(R.id.btn_zhenrong).setSelected(false);

                loadData(0);
            }
        });

        head.findViewById(R.id.btn_zhenrong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected())return;
                else view.setSelected(true);
                head.findViewById(R.id.btn_jishu).setSelected(false);

                loadData(1);
            }
        });

        // Pull-to-refresh and load-more are both off; data reloads only when the mode is switched.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        adapter = new SaiContentAdapter(list);

        adapter.setHeaderView(head);

        rcView.setAdapter(adapter);

        // Each new view starts in mode 0 with its button selected and sends a request straight
        // away.
        head.findViewById(R.id.btn_jishu).setSelected(true);
        loadData(0);

        return v;
    }

    private void loadData(int type)
    {
        this.type=type;
        // The list is emptied, and the adapter told, before the request goes out, so the rows of
        // the other mode are not left on screen while this one loads.
        list.clear();
        adapter.notifyDataSetChanged();

        ApiBuilder builder=new ApiBuilder("/statistic/football").setaClass(FenxiModel.class);

        JsonObject jo=new JsonObject();
        jo.addProperty("match_id",match_id);
        // name is 2 for mode 0 and 1 for mode 1.
        jo.addProperty("name",type==0?2:1);

        ApiClient.getInstance().doPost(builder, jo, new CallBack<FenxiModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FenxiModel res) {
                // A reply for a mode the user has already left is dropped, so the two modes' rows
                // never mix.
                if(res.isOk() && type==SaiKuangFragment.this.type)
                {
                    if(type==0)
                    {
                        // Footers are removed before the events request, so none remain under the
                        // rebuilt rows.
                        adapter.removeAllFooterView();
                        //事件数据
                        ApiBuilder builderNext =new ApiBuilder("/match/football/events").setaClass(EventsModel.class);
                        JsonObject jo=new JsonObject();
                        jo.addProperty("match_id",match_id);
                        // The events callback still holds res, the statistics reply, and builds
                        // its rows from both replies.
                        ApiClient.getInstance().doPost(builderNext, jo, new CallBack<EventsModel>() {
                            @Override
                            public void onSuccess(Call<ResponseBody> call, EventsModel res1) {
                                // Checked again, because the user may have switched mode while the
                                // events request was pending.
                                if(type!=SaiKuangFragment.this.type)return;
                                // Rows are added in display order: a title, the events row,
                                // another title, a header row, then one stats row per item. The
                                // list is emptied first, so a second reply for the same mode
                                // replaces the rows rather than adding them again.
                                list.clear();
                                list.add(new SaiModel(SaiModel.ITEM_Sai_Header,"进攻得分"));
                                // Without event data the events row is still added, with an empty
                                // string in place of the two teams' lists, so the section keeps
                                // its place.
                                if(res1.getData()!=null)
                                    list.add(new SaiModel(SaiModel.ITEM_Sai_kuang_jingong,res1.getData().getHome_team_incident_list(),res1.getData().getGuest_team_incident_list()));
                                else list.add(new SaiModel(SaiModel.ITEM_Sai_kuang_jingong,""));

                                list.add(new SaiModel(SaiModel.ITEM_Sai_Header,"技术统计"));
                                list.add(new SaiModel(SaiModel.ITEM_Sai_kuangjishu_header,"技术统计"));
                                //添加统计数据
                                if(res.getData()!=null && res.getData().size()>0)
                                {
                                    // Stats are read from data[0].items[0].data. Each element
                                    // gives its home, type and away strings in that order:
                                    // {home:"5", type:"x", away:"3"} becomes the row
                                    // ["5","x","3"].
                                    JsonArray arr=res.getData().get(0).getAsJsonObject().getAsJsonArray("items");
                                    if(arr!=null && arr.size()>0)
                                    {
                                        JsonArray arrItem=arr.get(0).getAsJsonObject().getAsJsonArray("data");
                                        if(arrItem!=null)
                                        {
                                            Iterator<JsonElement> it=arrItem.iterator();
                                            while (it.hasNext())
                                            {
                                                JsonObject job=it.next().getAsJsonObject();
                                                List<String> dts=new ArrayList<>();
                                                // A missing home, type or away key makes
                                                // getAsJsonPrimitive return null and the call throw
                                                // here, outside any try block.
                                                dts.add(job.getAsJsonPrimitive("home").getAsString());
                                                dts.add(job.getAsJsonPrimitive("type").getAsString());
                                                dts.add(job.getAsJsonPrimitive("away").getAsString());
                                                list.add(new SaiModel(SaiModel.ITEM_Sai_kuangjishu,dts));
                                            }
                                        }
                                    }
                                }

                                // One notify after all rows are added, so the screen changes from
                                // empty to full in one step.
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });
                    }
                    else
                    {
                        list.clear();
                        // Each section has its own try block. If parsing fails partway, the rows
                        // already added stay and the substitutes section is still built.
                        try {
                            //阵容数据
                            list.add(new SaiModel(SaiModel.ITEM_Sai_Header,"对阵球员"));
                            if(res.getData()!=null && res.getData().size()>0)
                            {
                                JsonArray arr=res.getData().get(0).getAsJsonObject().getAsJsonArray("items");
                                if(arr!=null && arr.size()>0)
                                {
                                    JsonObject job=arr.get(0).getAsJsonObject();
                                    // The lineup section is made of a title, a header joining
                                    // master_lineup and master_lineup_str with four spaces, the
                                    // whole lineupPlayer object as one row, and the same kind of
                                    // header for the guest side.
                                    list.add(new SaiModel(SaiModel.ITEM_Sai_qiuyuan_header,job.getAsJsonObject("lineupPlayer").getAsJsonPrimitive("master_lineup").getAsString()+"    "+job.getAsJsonObject("lineupPlayer").getAsJsonPrimitive("master_lineup_str").getAsString()));
                                    list.add(new SaiModel(SaiModel.ITEM_Sai_qiuyuan,job.getAsJsonObject("lineupPlayer")));
                                    list.add(new SaiModel(SaiModel.ITEM_Sai_qiuyuan_header,job.getAsJsonObject("lineupPlayer").getAsJsonPrimitive("guest_lineup").getAsString()+"    "+job.getAsJsonObject("lineupPlayer").getAsJsonPrimitive("guest_lineup_str").getAsString()));

                                }
                            }
                        }catch (Exception e){}
                        //替补数据
                        try {
                            // The substitutes title is added even when data is missing or empty.
                            list.add(new SaiModel(SaiModel.ITEM_Sai_Header,"替补球员"));
                            if(res.getData()!=null && res.getData().size()>0)
                            {
                                JsonArray arr=res.getData().get(0).getAsJsonObject().getAsJsonArray("items");
                                if(arr!=null && arr.size()>0)
                                {
                                    JsonObject job=arr.get(0).getAsJsonObject().getAsJsonObject("replacePlayer");

                                    // One row carrying the master_replace and guest_replace
                                    // strings, placed above the paired entries.
                                    list.add(new SaiModel(SaiModel.ITEM_Sai_qing_two_tv,job.getAsJsonPrimitive("master_replace").getAsString(),job.getAsJsonPrimitive("guest_replace").getAsString()));

                                    JsonArray left=job.getAsJsonArray("master");
                                    JsonArray right=job.getAsJsonArray("guest");

                                    // Pairs the master and guest entries by index into one row
                                    // each, stopping when both lists run out or after 100 rows.
                                    // With 3 master and 5 guest entries, rows 0 to 2 hold both
                                    // sides, rows 3 and 4 hold only the guest side, and i=5 finds
                                    // neither and breaks.
                                    for (int i=0;i<100;i++)
                                    {
                                        SaiModel item=new SaiModel(SaiModel.ITEM_Sai_tibu,"");
                                        if(left!=null && left.size()>i)
                                        {
                                            item.leftJsonObject=left.get(i).getAsJsonObject();
                                        }
                                        if(right!=null && right.size()>i)
                                        {
                                            item.rightJsonObject=right.get(i).getAsJsonObject();
                                        }
                                        if(item.leftJsonObject!=null || item.rightJsonObject!=null)
                                            list.add(item);
                                        else break;
                                    }
                                }
                            }
                        }catch (Exception e){}

                        // Notifies once for both sections, even when either of them stopped
                        // partway.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // On failure nothing is shown, because loadData has already emptied the list.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
