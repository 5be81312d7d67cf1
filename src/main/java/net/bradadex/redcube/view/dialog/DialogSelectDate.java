/*
 * Shows a bottom popup for choosing leagues as a filter, laid out as a three-column grid. When
 * type is nonzero, the shared list starts with three play-code choices, then a header row, then
 * the leagues; when type is 0, it holds only the leagues for the play_code passed in. loadLeagues
 * fetches leagues from the server, appends them to the shared list and rebuilds the adapter.
 * Tapping a different play code trims the list back to its first three entries and loads again.
 * The select-all, invert and reset buttons change only the rows from the league offset onward.
 * Confirm passes the selected league ids, comma-joined, together with the current play_code to
 * DialogClick.
 */
package net.bradadex.redcube.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.sectionadapter.SelectTypeModel;
import net.bradadex.redcube.model.SaiItem;
import net.bradadex.redcube.model.SaiNetModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DialogSelectDate extends BottomPopupView {
    /**
     * Shared by the adapter and every click handler, so positions carry meaning. With a nonzero
     * type, indexes 0–2 are play codes, index 3 is the header, and leagues start at 4; with type
     * 0, leagues start at 0.
     */
    List<SelectTypeModel> list = new ArrayList<SelectTypeModel>();
    RecyclerView rcView;
    DialogClick click;
    SaiSelectDateAdapter adapter;
    /**
     * 0 shows leagues only; any other value adds the play-code choices in front of them.
     */
    int type;
    /**
     * Sent with every league request. It is overwritten with "all" when a nonzero type loads, and
     * with the play code of a tapped choice.
     */
    String play_code;

    /**
     * Receives the comma-joined league ids and the play code in effect when confirm was pressed.
     */
    public interface DialogClick {
        public void click(String leagueIds, String play_code);
    }

    public DialogSelectDate(Context context, int type, String play_code, DialogClick click) {
        super(context);
        this.click = click;
        this.type = type;
        this.play_code = play_code;
    }

    /**
     * Clears the list first, so calling this again never duplicates rows before the new leagues
     * arrive.
     */
    private void loadData() {
        if (type != 0) {

            list.clear();

            SaiItem saiItem = new SaiItem();
            saiItem.setLeague_name("全部");
            saiItem.setPlay_code("all");
            saiItem.setSelect(true);
            list.add(new SelectTypeModel(saiItem));

            saiItem = new SaiItem();
            saiItem.setLeague_name("足球");
            saiItem.setPlay_code("jz");
            list.add(new SelectTypeModel(saiItem));

            saiItem = new SaiItem();
            saiItem.setLeague_name("北单");
            saiItem.setPlay_code("bd");
            list.add(new SelectTypeModel(saiItem));
            // Forces the request to match the preselected first entry, whatever play_code the
            // constructor received.
            play_code = "all";

            loadLeagues();
        } else {
            list.clear();
            loadLeagues();
        }
    }

    private void loadLeagues() {
        // The request asks for offset 0 and limit 1000, so one response is meant to carry the
        // whole league list.
        ApiBuilder apiBuilder = new ApiBuilder("/plan/football/leagues")
                .setaClass(SaiNetModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("play_code", play_code);
        jsonObject.addProperty("offset", 0);
        jsonObject.addProperty("limit", 1000);
        ApiClient
                .getInstance()
                .doPost(apiBuilder, jsonObject, new CallBack<SaiNetModel>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, SaiNetModel obj) {
                        // Only a successful response changes the list. onFailure does nothing,
                        // leaving the list and adapter as they were.
                        if (obj.isOk()) {
                            if (type != 0) {
                                // After a trim to the three play-code entries, this header lands
                                // at index 3, which is why the buttons start their loops at 4.
                                list.add(new SelectTypeModel("所属联赛", 0));
                            }
                            for (SaiItem saiItem : obj.getData()) {
                                list.add(new SelectTypeModel(saiItem));
                            }
                            resetAdapter();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rcView = findViewById(R.id.rc_view);
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> league_ids = new ArrayList<>();
                // skip the three play-code entries and the section header
                int start = 0;
                if (type != 0) {
                    start = 4;
                }
                // Example: with type 1, three play codes, a header, then league 7 (selected) and
                // league 9 (selected), the loop collects "7" and "9", and confirm sends "7,9".
                for (int i = start; i < list.size(); i++) {
                    SelectTypeModel selectType = list.get(i);
                    if (selectType.item.isSelect()) {
                        league_ids.add(selectType.item.getLeague_id() + "");
                    }
                }
                // play_code here is the field's current value, so it reflects the last play code
                // tapped, not the one given to the constructor.
                click.click(StringUtils.join(league_ids.toArray(new String[league_ids.size()]), ","), play_code);
                dismiss();
            }
        });

        findViewById(R.id.tv_all).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int start = 0;
                if (type != 0) {
                    start = 4;
                }
                // Marks every league row from the same offset as selected. The play-code entries
                // and the header are left alone.
                for (int i = start; i < list.size(); i++) {
                    list.get(i).item.setSelect(true);
                }
                // adapter is only created after a successful league load; before that there are
                // no rows to redraw.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        findViewById(R.id.tv_fan).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int start = 0;
                if (type != 0) {
                    start = 4;
                }
                // Flips each league row's selection on its own. For example, rows selected, not
                // selected, selected become not selected, selected, not selected.
                for (int i = start; i < list.size(); i++) {
                    SelectTypeModel selectType = list.get(i);
                    selectType.item.setSelect(!selectType.item.isSelect());
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        findViewById(R.id.tv_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int start = 0;
                if (type != 0) {
                    start = 4;
                }
                // Clears every league selection, so a confirm straight after sends no ids.
                for (int i = start; i < list.size(); i++) {
                    list.get(i).item.setSelect(false);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Three cells per grid row. Header rows still appear as their own rows because the adapter
        // is section-based.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);


        rcView.setLayoutManager(manager);

        // Runs after the layout manager is set, so resetAdapter always attaches to a RecyclerView
        // that can lay out its items.
        loadData();
    }

    /**
     * A new adapter is built around list on every load.
     */
    private void resetAdapter() {
        adapter = new SaiSelectDateAdapter(list);
        // The item click listener is registered again on each new adapter, because the old adapter
        // is replaced along with its listener.
        rcView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SaiItem saiItem = list.get(position).item;
                // The "所属联赛" header row carries no item and does nothing.
                if (saiItem == null) {
                    return;
                }
                // A row without a play code is a league. It toggles on its own, and the current
                // play_code is kept.
                if (TextUtils.isEmpty(saiItem.getPlay_code())) {
                    list.get(position).item.setSelect(!list.get(position).item.isSelect());
                    adapter.notifyDataSetChanged();
                } else {
                    // Tapping the play code that is already selected does nothing. Any other play
                    // code clears all three choices, selects the tapped one and reloads the
                    // leagues for it.
                    if (!saiItem.isSelect()) {
                        list.get(0).item.setSelect(false);
                        list.get(1).item.setSelect(false);
                        list.get(2).item.setSelect(false);
                        saiItem.setSelect(true);
                        play_code = saiItem.getPlay_code();
                        // Keeps only the three play-code entries, in the list the shown adapter
                        // holds; loadLeagues then appends the header and the new leagues after them.
                        list.subList(3, list.size()).clear();
                        adapter.notifyDataSetChanged();
                        loadLeagues();
                    }
                }
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_select_date;
    }

    /**
     * Header rows use item_header_sai and show their title with the arrow hidden. All other rows
     * use item_sai_select.
     */
    public class SaiSelectDateAdapter extends BaseSectionQuickAdapter<SelectTypeModel, BaseViewHolder> {
        public SaiSelectDateAdapter(List<SelectTypeModel> list) {
            super(R.layout.item_header_sai, list);
            setNormalLayout(R.layout.item_sai_select);
        }

        @Override
        protected void convertHeader(BaseViewHolder helper, SelectTypeModel item) {
            helper.setText(R.id.tv_title, item.title);
            helper.setGone(R.id.img_arrow, true);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectTypeModel item) {
            if (item.item != null) {
                helper.setGone(R.id.tv_num, true);
                helper.setText(R.id.tv_title, item.item.getLeague_name());
                helper.setText(R.id.tv_content, item.item.getLeague_name() + " ");

                // Sets the title view's selected state from the model, so the row layout can draw
                // selected and unselected leagues differently.
                helper.getView(R.id.tv_title).setSelected(item.item.isSelect());
            }
        }
    }
}
