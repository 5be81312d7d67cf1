/*
 * Binds a QingNode subtitle row. Its title always shows, its subtitle pair shows only when content
 * is non-empty, and a second title view follows leftContent.
 */
package net.bradadex.redcube.adapter.node.qing;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.QingNode;

public class NormalQingContentSub extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_qing_content_sub;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_qing_content_sub;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        SaiModel model = ((QingNode) item).saiModel;

        // The subtitle views are hidden for an item without content and shown again for one with
        // it, so a recycled holder follows the item it is bound to.
        if (TextUtils.isEmpty(model.content)) {
            helper.setGone(R.id.tv_title_sub, true);
            helper.setGone(R.id.tv_title_sub_1, true);
        } else {
            helper.setGone(R.id.tv_title_sub, false);
            helper.setGone(R.id.tv_title_sub_1, false);
        }

        // Text is set even when the view is hidden, so empty content leaves tv_title_sub blank.
        // tv_title_sub_1 never receives text here; only its visibility changes.
        helper.setText(R.id.tv_title_sub, model.content);
        helper.setText(R.id.tv_title, model.title);

        // Empty leftContent clears tv_title_1 and hides it. Otherwise the text is set and the view
        // is shown again.
        if (TextUtils.isEmpty(model.leftContent)) {
            helper.setText(R.id.tv_title_1, "");
            helper.setGone(R.id.tv_title_1, true);
        } else {
            helper.setText(R.id.tv_title_1, model.leftContent);
            helper.setGone(R.id.tv_title_1, false);
        }
    }
}
