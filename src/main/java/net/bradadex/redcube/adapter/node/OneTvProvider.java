/*
 * Binds a single-TextView row of the sai list in one of three modes, chosen by which part of the
 * model is set. A footerModel takes precedence and renders a name, then one coloured mark per
 * character of two result strings, with a win rate between them. Otherwise a summaryBean renders
 * totals and rates as coloured spans. Otherwise the plain title is shown in bold. Typeface and
 * padding are reset at the start of every bind, and the background is applied last from
 * model.backColor.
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
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.OneTvNode;
import net.bradadex.redcube.until.DisplayUtil;

import org.jetbrains.annotations.NotNull;

public class OneTvProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_one;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_one_tv;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode _data) {
        OneTvNode data = (OneTvNode) _data;
        SaiModel model = data.saiModel;
        TextView tv_title = holder.getView(R.id.tv_title);
        // Bold is the default and the two span branches switch back to normal, so recycled views
        // never keep the wrong weight. The layout's padding is restored the same way.
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setPadding(DisplayUtil.dip2px(getContext(), 12), DisplayUtil.dip2px(getContext(), 8), DisplayUtil.dip2px(getContext(), 12), DisplayUtil.dip2px(getContext(), 8));
        // footerModel wins even when summaryBean is also set; its first and second strings must be
        // non-null because their lengths are read.
        if (model.footerModel != null) {
            tv_title.setTypeface(Typeface.DEFAULT);
            SpanLite spanLite = SpanLite.with(tv_title);
            spanLite.append(SpanBuilder.Builder(model.footerModel.name + " ")
                    .drawTextColor(getContext().getColor(R.color.black))
                    .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 14))
                    .build());
            // Each character becomes its own span followed by a space: "输" is drawn in
            // color_2675F5 and every other character in red, so "赢输赢" gives red, color_2675F5,
            // red.
            for (int i = 0; i < model.footerModel.first.length(); i++) {
                String c = model.footerModel.first.substring(i, i + 1);
                spanLite.append(SpanBuilder.Builder(c + " ")
                        .drawTextColor(c.equals("输") ? getContext().getColor(R.color.color_2675F5) : getContext().getColor(R.color.color_red))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12))
                        .build());
            }
            // winRate is padded with two spaces on each side to separate it from the two mark
            // sequences.
            spanLite.append(SpanBuilder.Builder("  " + model.footerModel.winRate + "  ")
                    .drawTextColor(getContext().getColor(R.color.black))
                    .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12))
                    .build());
            // Here "小" maps to color_2675F5, "走" to color_0D9B1B and anything else to red; for
            // example, "大走小" gives red, color_0D9B1B, color_2675F5.
            for (int i = 0; i < model.footerModel.second.length(); i++) {
                String c = model.footerModel.second.substring(i, i + 1);
                spanLite.append(SpanBuilder.Builder(c + " ")
                        .drawTextColor(c.equals("小") ? getContext().getColor(R.color.color_2675F5) : c.equals("走") ? getContext().getColor(R.color.color_0D9B1B) : getContext().getColor(R.color.color_red))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12))
                        .build());
            }
            // Right padding of 18dp is set only here; the top of convert restores the layout's
            // padding for the other branches.
            tv_title.setPadding(0, 0, DisplayUtil.dip2px(getContext(), 18), 0);
            // Nothing appears on the TextView until active() applies the accumulated spans.
            spanLite.active();
        } else if (model.summaryBean != null) {
            tv_title.setTypeface(Typeface.DEFAULT);
            // Each count is concatenated with "" to make a String and is followed by its label in
            // its own colour: 胜 red, 平 color_0D9B1B, 负 color_2675F5. The rates are appended as
            // returned, in red, after black labels. The leading total uses 13dp and the rest 12dp,
            // each converted to pixels by dip2px.
            SpanLite.with(tv_title)
                    .append(SpanBuilder.Builder(" 共" + model.summaryBean.getTotal() + "场").drawTextColor(getContext().getColor(R.color.black)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 13)).build())
                    .append(SpanBuilder.Builder(model.summaryBean.getWin() + "").drawTextColor(getContext().getColor(R.color.black)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12)).build())
                    .append(SpanBuilder.Builder("胜").drawTextColor(getContext().getColor(R.color.color_red)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12)).build())
                    .append(SpanBuilder.Builder(model.summaryBean.getEquivalent() + "").drawTextColor(getContext().getColor(R.color.black)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12)).build())
                    .append(SpanBuilder.Builder("平").drawTextColor(getContext().getColor(R.color.color_0D9B1B)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12)).build())

                    .append(SpanBuilder.Builder(model.summaryBean.getLost() + "").drawTextColor(getContext().getColor(R.color.black)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12)).build())
                    .append(SpanBuilder.Builder("负").drawTextColor(getContext().getColor(R.color.color_2675F5)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12)).build())

                    .append(SpanBuilder.Builder("  胜率：").drawTextColor(getContext().getColor(R.color.black)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12)).build())
                    .append(SpanBuilder.Builder(model.summaryBean.getWinRate()).drawTextColor(getContext().getColor(R.color.color_red)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12)).build())

                    .append(SpanBuilder.Builder("  赢盘率：").drawTextColor(getContext().getColor(R.color.black)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12)).build())
                    .append(SpanBuilder.Builder(model.summaryBean.getWinMarketRate()).drawTextColor(getContext().getColor(R.color.color_red)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12)).build())

                    .append(SpanBuilder.Builder("  大球率：").drawTextColor(getContext().getColor(R.color.black)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12)).build())
                    .append(SpanBuilder.Builder(model.summaryBean.getBigRate()).drawTextColor(getContext().getColor(R.color.color_red)).drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12)).build())
                    .active();
        } else {
            // Plain setText replaces any spans from an earlier bind, while the bold typeface and
            // the padding set above stay in effect.
            holder.setText(R.id.tv_title, model.title);
        }
        // Any exception from applying backColor as a resource is caught and ignored, so a failure
        // there does not stop the bind or undo the text set above.
        try {
            holder.setBackgroundResource(R.id.cl_bg, model.backColor);
        } catch (Exception e) {
        }
    }
}
