/*
 * Binds a single-title QingNode row on a fixed light-grey background, with the title centred
 * vertically.
 */
package net.bradadex.redcube.adapter.node.qing;

import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.QingNode;

public class NormalQingOneTv extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_qing_one_tv;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_one_tv;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        // Background and gravity are set on every bind, so every row of this type looks alike
        // whichever holder is reused.
        helper.setBackgroundResource(R.id.cl_bg, R.color.color_F6F6F6);
        // The two leading spaces indent the title. A null title would show as "  null" through
        // string concatenation.
        helper.setText(R.id.tv_title, "  " + ((QingNode) item).saiModel.title);
        ((TextView) helper.getView(R.id.tv_title)).setGravity(Gravity.CENTER_VERTICAL);
    }
}
