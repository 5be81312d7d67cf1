/*
 * Draws jifen content rows in item_sai_jifen, handing the node's model to SaiContentHelper;
 * NodeAdapter routes NormalJiFen_C_Node items here.
 */
package net.bradadex.redcube.adapter.node;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.NormalJiFen_C_Node;

public class NormalJifen_C_provider extends com.chad.library.adapter.base.provider.BaseNodeProvider {

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        NormalJiFen_C_Node node = (NormalJiFen_C_Node) data;
        SaiContentHelper.setView(helper, node.saiModel);
    }

    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_jifen;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_jifen;
    }
}
