/*
 * Bottom sheet that lets the user pick football leagues for one play code and hands the chosen ids
 * back as a single comma-separated string. On creation it requests the league list from the
 * server, wraps each returned item in a SelectTypeModel held in the shared list, and shows them in
 * a grid. Tapping a cell, select-all, invert and reset all change the select flag on the wrapped
 * items and then refresh the adapter. The confirm button reads those flags back to build the id
 * string for the DialogClick callback.
 */
package net.bradadex.redcube.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.sectionadapter.SaiSelectTypeAdapter;
import net.bradadex.redcube.adapter.sectionadapter.SelectTypeModel;
import net.bradadex.redcube.model.SaiItem;
import net.bradadex.redcube.model.SaiNetModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DialogBottom   extends BottomPopupView {
    RecyclerView rcView;

    /**
     * Shared by the grid adapter, loadData and every button handler; it is cleared and refilled in
     * place on each successful load, so the adapter keeps the same list instance.
     */
    List<SelectTypeModel> list=new ArrayList<>();

    SaiSelectTypeAdapter adapter;
    DialogClick click;
    String play_code;
    public DialogBottom(Context context,String play_code,DialogClick click) {
        super(context);
        this.play_code=play_code;
        this.click=click;
    }

    /**
     * Asks for one page starting at offset 0 with up to 1000 leagues for play_code. The success
     * callback calls adapter.notifyDataSetChanged, so adapter must have been assigned in onCreate
     * by the time the response arrives. A response that is not ok leaves the list as it was and
     * shows the server message.
     */
    private void loadData(){
        ApiBuilder builder = new ApiBuilder("/plan/football/leagues").setaClass(SaiNetModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("play_code",play_code);
        jsonObject.addProperty("offset",0);
        jsonObject.addProperty("limit",1000);
        ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<SaiNetModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, SaiNetModel model) {
                if (model.isOk()){
                    list.clear();
                    for (SaiItem item : model.getData()) {
                        list.add(new SelectTypeModel(item));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getContext(), "网络异常～", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loadData();
        rcView=findViewById(R.id.rc_view);
        findViewById(R.id.back).setOnClickListener(view-> {
            dismiss();
        });
        findViewById(R.id.btn_ok).setOnClickListener(view-> {
            // Selection state lives on each SaiItem, so the ids are read from those flags; with
            // leagues 3 and 7 selected, the callback receives "3,7".
            List<String> ids=new ArrayList<>();
            for (SelectTypeModel model : list) {
                if (model.item.isSelect()){
                    ids.add(""+model.item.getLeague_id());
                }
            }

            click.click(StringUtils.join(ids.toArray(new String[ids.size()]),","));
            dismiss();
        });
        findViewById(R.id.tv_all).setOnClickListener(view-> {
            for (SelectTypeModel model : list) {
                model.item.setSelect(true);
            }
            adapter.notifyDataSetChanged();
        });
        // Each item is flipped separately, so with A selected and B not, one tap leaves B selected
        // and A cleared.
        findViewById(R.id.tv_fan).setOnClickListener(view-> {
            for (SelectTypeModel model : list) {
                model.item.setSelect(!model.item.isSelect());
            }
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.tv_reset).setOnClickListener(view-> {
            for (SelectTypeModel model : list) {
                model.item.setSelect(false);
            }
            adapter.notifyDataSetChanged();
        });
        // Three cells per row; the adapter wraps the same list that loadData and the handlers
        // change.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rcView.setLayoutManager(layoutManager);

        adapter = new SaiSelectTypeAdapter(list);
        rcView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Flips only the tapped row's flag; the adapter used here is the one the listener
                // passes in.
                list.get(position).item.setSelect(!list.get(position).item.isSelect());
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sai_bottom;
    }


    /**
     * Receives the joined league ids; DialogPayBottom reuses this interface for its own results.
     */
    public interface DialogClick{
        void click(String msg);
    }
}
