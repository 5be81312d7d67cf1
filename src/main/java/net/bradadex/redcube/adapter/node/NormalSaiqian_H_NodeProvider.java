/*
 * Supplies the saiqian header row; convert writes nothing, so the row shows only what the
 * item_saiqian layout holds.
 */
package net.bradadex.redcube.adapter.node;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;

public class NormalSaiqian_H_NodeProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
    }

    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_saiqian_h;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_saiqian;
    }
}
