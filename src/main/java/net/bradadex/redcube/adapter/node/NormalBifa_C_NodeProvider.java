/*
 * Draws a content row of the bifa table. SaiContentHelper fills the cells from the node's model,
 * then the first column is restyled black and bold. It shares item_sai_bifa with the header
 * provider.
 */
package net.bradadex.redcube.adapter.node;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.NormalBifa_C_Node;

public class NormalBifa_C_NodeProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        NormalBifa_C_Node node = (NormalBifa_C_Node) data;
        SaiContentHelper.setView(helper, node.saiModel);
        // Runs after the helper, so this color and the bold typeface are what tv_1 keeps.
        helper.setTextColorRes(R.id.tv_1, R.color.black);
        ((TextView) helper.getView(R.id.tv_1)).setTypeface(Typeface.DEFAULT_BOLD);


    }

    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_bifa_c;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_bifa;
    }
}
