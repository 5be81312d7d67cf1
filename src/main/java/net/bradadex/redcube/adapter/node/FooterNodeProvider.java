/*
 * Renders footer nodes in the single-text layout under the footer view type, casting each node to
 * RootFooterNode and showing its title.
 */
package net.bradadex.redcube.adapter.node;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.RootFooterNode;

public class FooterNodeProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {
    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        RootFooterNode node = (RootFooterNode) data;
        helper.setText(R.id.tv_title, node.title);
    }

    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_footer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_one_tv;
    }
}
