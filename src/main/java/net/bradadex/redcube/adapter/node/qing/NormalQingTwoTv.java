/*
 * Binds an unstyled two-name row. Both name views are filled from the home and guest names on the
 * application object, and the bound node is ignored.
 */
package net.bradadex.redcube.adapter.node.qing;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.model.SaiModel;

public class NormalQingTwoTv extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_qing_two_tv;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_two_tv;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        // This row shares item_sai_two_tv with NormalQingShangtingHeader but keeps the layout's
        // own styling. RecyclerView reuses holders only within the same view type, so the header's
        // restyling never reaches these rows.
        helper.setText(R.id.tv_name_1, MyApplication.getContext().home_name);
        helper.setText(R.id.tv_name_2, MyApplication.getContext().guest_name);
    }
}
