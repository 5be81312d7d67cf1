/*
 * Binds the collapsible section header rows and toggles their section when clicked. The free badge
 * is shown only for a title exactly equal to "绝密情报", and the arrow image is chosen from the node's
 * expanded state on each bind.
 */
package net.bradadex.redcube.adapter.node;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.RootNode;

import org.jetbrains.annotations.NotNull;

public class RootNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_Header;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_header_sai;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode _data) {
        RootNode data = (RootNode) _data;
        if ("绝密情报".equals(data.title)) {
            holder.setGone(R.id.img_free, false);
        } else {
            holder.setGone(R.id.img_free, true);
        }
        holder.setText(R.id.tv_title, data.title);
        holder.setImageResource(R.id.img_arrow, data.isExpanded() ? R.mipmap.sai_arrow_down : R.mipmap.sai_arrow_up);
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, View view, BaseNode data, int position) {
        // The node at this adapter position is toggled between expanded and collapsed; the arrow
        // follows once this header is bound again and isExpanded() is read anew.
        getAdapter().expandOrCollapse(position, false);
    }
}
