/*
 * Binds the filter bar row of the sai list and turns its four buttons into reload events. convert
 * shows the current filter from the node's model: btn_zhuke reflects leftType, btn_saishi reflects
 * saishi, and exactly one of btn_ten and btn_twenty is selected, based on limit. A click never
 * edits the model. Instead it posts a BusModel.ReloadLimit on the default EventBus, carrying the
 * model's values with the clicked one changed. The buttons change only when convert runs again
 * with new model values.
 */
package net.bradadex.redcube.adapter.node;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.BusModel;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.NormalSaiContentNode;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class NormalSegment_NodeProvider extends BaseNodeProvider {

    public NormalSegment_NodeProvider() {
        // Registering these ids is what makes the library route their clicks to onChildClick.
        addChildClickViewIds(R.id.btn_zhuke, R.id.btn_saishi, R.id.btn_ten, R.id.btn_twenty);
    }

    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_segment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_segment;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode _data) {
        NormalSaiContentNode data = (NormalSaiContentNode) _data;
        holder.getView(R.id.btn_zhuke).setSelected(data.saiModel.leftType == 1);
        holder.getView(R.id.btn_saishi).setSelected(data.saiModel.saishi == 1);
        // Only a limit of exactly 20 selects btn_twenty; any other value, 0 included, shows
        // btn_ten as selected.
        if (data.saiModel.limit == 20) {
            holder.getView(R.id.btn_ten).setSelected(false);
            holder.getView(R.id.btn_twenty).setSelected(true);
        } else {
            holder.getView(R.id.btn_ten).setSelected(true);
            holder.getView(R.id.btn_twenty).setSelected(false);
        }
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, View view, BaseNode _data, int position) {
        NormalSaiContentNode data = (NormalSaiContentNode) _data;
        if (view.getId() == R.id.btn_zhuke) {
            // The first event argument is 0 when the title is exactly this string and 1 for any
            // other title, including null; the same test repeats in every branch below.
            if ("对赛往绩".equals(data.saiModel.title)) {
                // Toggle: leftType 0 becomes 1 and any other value becomes 0, so both 1 and 2
                // become 0; saishi is toggled the same way below.
                EventBus.getDefault().post(new BusModel.ReloadLimit(0, data.saiModel.leftType == 0 ? 1 : 0, data.saiModel.saishi, data.saiModel.limit));
            } else {
                EventBus.getDefault().post(new BusModel.ReloadLimit(1, data.saiModel.leftType == 0 ? 1 : 0, data.saiModel.saishi, data.saiModel.limit));
            }
        } else if (view.getId() == R.id.btn_saishi) {
            if ("对赛往绩".equals(data.saiModel.title)) {
                EventBus.getDefault().post(new BusModel.ReloadLimit(0, data.saiModel.leftType, data.saiModel.saishi == 0 ? 1 : 0, data.saiModel.limit));
            } else {
                EventBus.getDefault().post(new BusModel.ReloadLimit(1, data.saiModel.leftType, data.saiModel.saishi == 0 ? 1 : 0, data.saiModel.limit));
            }
        } else if (view.getId() == R.id.btn_ten) {
            if ("对赛往绩".equals(data.saiModel.title)) {
                EventBus.getDefault().post(new BusModel.ReloadLimit(0, data.saiModel.leftType, data.saiModel.saishi, 10));
            } else {
                EventBus.getDefault().post(new BusModel.ReloadLimit(1, data.saiModel.leftType, data.saiModel.saishi, 10));
            }

        } else if (view.getId() == R.id.btn_twenty) {
            if ("对赛往绩".equals(data.saiModel.title)) {
                EventBus.getDefault().post(new BusModel.ReloadLimit(0, data.saiModel.leftType, data.saiModel.saishi, 20));
            } else {
                EventBus.getDefault().post(new BusModel.ReloadLimit(1, data.saiModel.leftType, data.saiModel.saishi, 20));
            }
        }
    }
}
