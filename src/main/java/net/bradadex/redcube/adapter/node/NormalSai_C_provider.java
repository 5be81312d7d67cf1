/*
 * Binds one content row of the sai list in one of two modes, chosen by the node's model. When
 * saiModel.list is null or empty, the six cells are filled from the single listBean record, and
 * colours come from a fixed four-entry palette picked by numeric strings; tv_3 is drawn as spans
 * instead. Otherwise the cells come from model.list through SaiContentHelper.setView. Each mode
 * first resets state the other mode may have left on a recycled view, then sets its own text size:
 * 12 in listBean mode and 13 in list mode.
 */
package net.bradadex.redcube.adapter.node;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaoliu.spanlite.SpanBuilder;
import com.chaoliu.spanlite.SpanLite;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiJiListBean;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.NormalSaiContentNode;
import net.bradadex.redcube.until.DisplayUtil;

import org.jetbrains.annotations.NotNull;

public class NormalSai_C_provider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_sai_content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_bifa;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode _data) {
        NormalSaiContentNode data = (NormalSaiContentNode) _data;
        holder.setBackgroundResource(R.id.cl_bg, data.saiModel.backColor);
        // An empty list counts the same as null, so a model whose list has size 0 falls through to
        // listBean, which must then be non-null.
        if (data.saiModel.list == null || data.saiModel.list.size() <= 0) {
            SaiJiListBean listBean = data.saiModel.listBean;
            // The parsed colour strings index this palette: "0" gives red, "1" color_2675F5, "2"
            // color_0D9B1B and "3" black. Each colour field must parse to 0..3, or parseInt or the
            // array lookup throws.
            int[] colorList = {R.color.color_red, R.color.color_2675F5, R.color.color_0D9B1B, R.color.black};
            //text1
            ((TextView) holder.getView(R.id.tv_1)).setTextSize(12);
            // tv_1 stacks match and date on two lines and uses the neutral tab_normal colour
            // rather than the palette.
            holder.setText(R.id.tv_1, listBean.getMatch() + "\n" + listBean.getDate());
            holder.setTextColorRes(R.id.tv_1, R.color.tab_normal);
            //text2
            ((TextView) holder.getView(R.id.tv_2)).setTextSize(12);
            holder.setText(R.id.tv_2, listBean.getMaster());
            holder.setTextColorRes(R.id.tv_2, colorList[Integer.parseInt(listBean.getMasterColor())]);

            //text3
            SpanLite.with(holder.getView(R.id.tv_3))
                    .append(SpanBuilder.Builder(listBean.getScoreEnd() + "\n").drawTextColor(getContext().getColor(R.color.tab_normal)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12)).build())
                    .append(SpanBuilder.Builder("(" + listBean.getScoreHalf() + ")").drawTextColor(getContext().getColor(R.color.color_ADADAD)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12)).build()).active();
            //text4
            holder.setText(R.id.tv_4, listBean.getGuest());
            holder.setTextColorRes(R.id.tv_4, colorList[Integer.parseInt(listBean.getGuestColor())]);

            //text5
            holder.setText(R.id.tv_5, listBean.getModest() + "\n" + listBean.getModestContent());
            holder.setTextColorRes(R.id.tv_5, colorList[Integer.parseInt(listBean.getModestColor())]);
            //text6
            holder.setText(R.id.tv_6, listBean.getSize() + "\n" + listBean.getSizeContent());
            holder.setTextColorRes(R.id.tv_6, colorList[Integer.parseInt(listBean.getSizeColor())]);
            ((TextView) holder.getView(R.id.tv_3)).setTextSize(12);
            ((TextView) holder.getView(R.id.tv_4)).setTextSize(12);
            ((TextView) holder.getView(R.id.tv_5)).setTextSize(12);
            ((TextView) holder.getView(R.id.tv_6)).setTextSize(12);
            ((TextView) holder.getView(R.id.tv_1)).setTypeface(Typeface.DEFAULT);
            ((TextView) holder.getView(R.id.tv_2)).setTypeface(Typeface.DEFAULT);
            ((TextView) holder.getView(R.id.tv_3)).setTypeface(Typeface.DEFAULT);
            ((TextView) holder.getView(R.id.tv_4)).setTypeface(Typeface.DEFAULT);
            ((TextView) holder.getView(R.id.tv_5)).setTypeface(Typeface.DEFAULT);
            ((TextView) holder.getView(R.id.tv_6)).setTypeface(Typeface.DEFAULT);
        } else {
            // Resets colours the listBean mode may have left on a recycled view, before the
            // helper, which then recolours tv_3 and tv_4 from the model.
            holder.setTextColorRes(R.id.tv_1, R.color.black);
            holder.setTextColorRes(R.id.tv_2, R.color.black);
            holder.setTextColorRes(R.id.tv_3, R.color.black);
            holder.setTextColorRes(R.id.tv_4, R.color.black);
            holder.setTextColorRes(R.id.tv_5, R.color.black);
            holder.setTextColorRes(R.id.tv_6, R.color.black);
            // The helper sets typeface and size from the model, so the 13sp sizes below must come
            // after it to take effect; the typefaces are left as the model set them.
            SaiContentHelper.setView(holder, data.saiModel);
            ((TextView) holder.getView(R.id.tv_1)).setTextSize(13);
            ((TextView) holder.getView(R.id.tv_2)).setTextSize(13);
            ((TextView) holder.getView(R.id.tv_3)).setTextSize(13);
            ((TextView) holder.getView(R.id.tv_4)).setTextSize(13);
            ((TextView) holder.getView(R.id.tv_5)).setTextSize(13);
            ((TextView) holder.getView(R.id.tv_6)).setTextSize(13);
        }
    }
}
