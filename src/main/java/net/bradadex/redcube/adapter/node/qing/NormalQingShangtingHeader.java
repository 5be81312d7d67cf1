/*
 * Binds the header row above the two-sided QingNode rows. It shows the home and guest names from
 * the application object, with the left name styled red and the right name styled blue. The bound
 * item itself is never read.
 */
package net.bradadex.redcube.adapter.node.qing;

import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.until.DisplayUtil;

public class NormalQingShangtingHeader extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_qing_shangting_h;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_two_tv;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {

        // Styling is applied in code, not in the layout, because the layout is shared with
        // NormalQingTwoTv, which shows it unstyled.
        TextView tv1 = helper.getView(R.id.tv_name_1);
        TextView tv2 = helper.getView(R.id.tv_name_2);
        // The names come from fields on the application object, so every header of this type shows
        // the same pair until those fields change.
        helper.setText(R.id.tv_name_1, MyApplication.getContext().home_name);
        helper.setText(R.id.tv_name_2, MyApplication.getContext().guest_name);
        tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // DisplayUtil.dip2px converts 12 dp to pixels. Padding only the left edge, together with
        // left gravity, keeps the home name 12 dp in from the left.
        tv1.setPadding(DisplayUtil.dip2px(getContext(), 12), 0,0,0);
        tv1.setBackgroundColor(getContext().getColor(R.color.color_red_20));
        tv1.setTextColor(getContext().getColor(R.color.color_red));

        // This mirrors the left view: right gravity, 12 dp of right padding, and the blue
        // background and text colour pair.
        tv2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tv2.setPadding(0,0,DisplayUtil.dip2px(getContext(), 12),0);
        tv2.setBackgroundColor(getContext().getColor(R.color.color_2675F5_20));
        tv2.setTextColor(getContext().getColor(R.color.color_2675F5));
    }
}
