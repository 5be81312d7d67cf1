/*
 * Binds a row of the zoushi view type: SaiContentHelper.setView fills up to eleven cells from the
 * model, and then the first nine cells are forced to 13sp.
 */
package net.bradadex.redcube.adapter.node;

import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.NormalZoushi_C_Node;

import org.jetbrains.annotations.NotNull;

public class NormalZoushi_C_provider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_zoushi;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_zoushi;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode _data) {
        NormalZoushi_C_Node data = (NormalZoushi_C_Node) _data;
        // These sizes are set after the helper, so they override model.textSize for tv_1 to tv_9,
        // while tv_10 and tv_11 keep the model's size. Each of the nine ids is looked up on every
        // bind, even when the list is shorter.
        SaiContentHelper.setView(holder, data.saiModel);
        ((TextView) holder.getView(R.id.tv_1)).setTextSize(13);
        ((TextView) holder.getView(R.id.tv_2)).setTextSize(13);
        ((TextView) holder.getView(R.id.tv_3)).setTextSize(13);
        ((TextView) holder.getView(R.id.tv_4)).setTextSize(13);
        ((TextView) holder.getView(R.id.tv_5)).setTextSize(13);
        ((TextView) holder.getView(R.id.tv_6)).setTextSize(13);
        ((TextView) holder.getView(R.id.tv_7)).setTextSize(13);
        ((TextView) holder.getView(R.id.tv_8)).setTextSize(13);
        ((TextView) holder.getView(R.id.tv_9)).setTextSize(13);
    }
}
