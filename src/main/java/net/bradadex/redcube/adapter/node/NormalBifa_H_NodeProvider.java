/*
 * Draws the header row of the bifa table in the same layout as its content rows. The first column
 * is left blank, the other five get fixed titles, every cell is styled black and bold, and the row
 * background comes from the node's model.
 */
package net.bradadex.redcube.adapter.node;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.NormalBifa_H_Node;

public class NormalBifa_H_NodeProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        // An empty string clears the first column, leaving the titles to start at the second.
        helper.setText(R.id.tv_1,"");
        helper.setText(R.id.tv_2,"价位");
        helper.setText(R.id.tv_3,"成交量");
        helper.setText(R.id.tv_4,"比例");
        helper.setText(R.id.tv_5,"盈亏");
        helper.setText(R.id.tv_6,"冷热");
        // Each cell is styled on every bind rather than relying on the layout's defaults.
        helper.setTextColorRes(R.id.tv_1, R.color.black);
        helper.setTextColorRes(R.id.tv_2, R.color.black);
        helper.setTextColorRes(R.id.tv_3, R.color.black);
        helper.setTextColorRes(R.id.tv_4, R.color.black);
        helper.setTextColorRes(R.id.tv_5, R.color.black);
        helper.setTextColorRes(R.id.tv_6, R.color.black);
        ((TextView) helper.getView(R.id.tv_1)).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) helper.getView(R.id.tv_2)).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) helper.getView(R.id.tv_3)).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) helper.getView(R.id.tv_4)).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) helper.getView(R.id.tv_5)).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) helper.getView(R.id.tv_6)).setTypeface(Typeface.DEFAULT_BOLD);
        NormalBifa_H_Node node = (NormalBifa_H_Node) data;
        // backColor is passed as a resource id, so each header node can tint the same layout
        // differently through its model.
        helper.setBackgroundResource(R.id.cl_bg, node.saiModel.backColor);

    }

    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_bifa_h;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_bifa;
    }
}
