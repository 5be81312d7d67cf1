/*
 * Binds a row of the weilai view type by passing its model to SaiContentHelper.setView, which
 * fills the cells and the background.
 */
package net.bradadex.redcube.adapter.node;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.NormalWeilai_C_Node;

import org.jetbrains.annotations.NotNull;

public class NormalWeilai_C_provider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_weilai;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_weilai;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode _data) {
        NormalWeilai_C_Node data = (NormalWeilai_C_Node) _data;
        // The helper's red highlight of tv_3 and tv_4 depends on model.Type being ITEM_Sai_weilai,
        // not on which provider makes the call.
        SaiContentHelper.setView(holder, data.saiModel);
    }
}
