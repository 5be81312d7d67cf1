package net.bradadex.redcube.adapter.node;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;

public class NormalSaiqian_H_NodeProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {

    /**
     * Binds nothing; the item_saiqian layout is shown as it is.
     */
    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_saiqian;
    }
}
