/*
 * Draws saiqian content rows in item_sai_content, leaving all cell filling to SaiContentHelper
 * with the node's model; NodeAdapter routes NormalSaiQian_C_Node items here.
 */
package net.bradadex.redcube.adapter.node;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.NormalSaiQian_C_Node;

public class NormalSaiqian_C_NodeProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        NormalSaiQian_C_Node node = (NormalSaiQian_C_Node) data;
        SaiContentHelper.setView(helper, node.saiModel);

    }

    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_saiqian_c;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_content;
    }
}
