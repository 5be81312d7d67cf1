/*
 * Binds a QingNode row that has two sides, left and right. Each side shows a number string and its
 * content text. A side whose number string is empty hides both of its views, and the two sides are
 * handled independently.
 */
package net.bradadex.redcube.adapter.node.qing;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.QingNode;

public class NormalQingContent extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_qing_content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_info_two_cl;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        // The cast expects every node of this view type to be a QingNode. Any other node type
        // would throw ClassCastException here.
        SaiModel model = ((QingNode) item).saiModel;

        // Visibility depends on the number string, not on leftContent. Both views are shown again
        // in the else branch, so a reused holder gets back views that an earlier item hid.
        if (TextUtils.isEmpty(model.leftFabulousNumberStr)) {
            helper.setGone(R.id.tv_left, true);
            helper.setGone(R.id.tv_content_left, true);
        } else {
            helper.setGone(R.id.tv_left, false);
            helper.setGone(R.id.tv_content_left, false);
            helper.setText(R.id.tv_left, model.leftFabulousNumberStr);
            helper.setText(R.id.tv_content_left, model.leftContent);
        }

        if (TextUtils.isEmpty(model.rightFabulousNumberStr)) {
            helper.setGone(R.id.tv_right, true);
            helper.setGone(R.id.tv_content_right, true);
        } else {
            helper.setGone(R.id.tv_right, false);
            helper.setGone(R.id.tv_content_right, false);
            helper.setText(R.id.tv_right, model.rightFabulousNumberStr);
            helper.setText(R.id.tv_content_right, model.rightContent);
        }
    }
}
