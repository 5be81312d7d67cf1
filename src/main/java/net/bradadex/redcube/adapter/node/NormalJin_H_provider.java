/*
 * Draws a section's summary header: a title, then one styled subtitle line built from the model's
 * summaryBean. SpanLite joins the spans in the order they are appended and applies them to the
 * subtitle view when active is called, so the order of the chain is the order on screen. Its nodes
 * are NormalSaiContentNode items whose model Type is the jin header type.
 */
package net.bradadex.redcube.adapter.node;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaoliu.spanlite.SpanBuilder;
import com.chaoliu.spanlite.SpanLite;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.NormalSaiContentNode;
import net.bradadex.redcube.until.DisplayUtil;

public class NormalJin_H_provider extends com.chad.library.adapter.base.provider.BaseNodeProvider {

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {

        NormalSaiContentNode node = (NormalSaiContentNode) data;
        SaiModel model = node.saiModel;

        // The title comes straight from the model; only the subtitle is built from spans.
        helper.setText(R.id.tv_title, model.title);
        // For example, a total of 10 with 6 wins, 2 draws and 2 losses reads "共10场6胜2平2负",
        // followed by " 胜率:", " 赢盘率:" and " 大球率:", each followed by its rate string exactly as the
        // getter returns it. The total and the rate parts are 13 dp and the win, draw and loss
        // parts 12 dp, each converted to pixels because the size is set as absolute. The count
        // line is bold, the rate values are red, and each outcome word has its own color.
        SpanLite.with(helper.getView(R.id.tv_subtitle))
                .append(SpanBuilder.Builder("共"+model.summaryBean.getTotal()+"场")
                        .drawTextColor(getContext().getColor(R.color.black))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),13)).drawTypeFaceBold().build())
                .append(SpanBuilder.Builder( model.summaryBean.getWin()+"")
                        .drawTextColor(getContext().getColor(R.color.black))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),12)).build())
                .append(SpanBuilder.Builder("胜").drawTextColor(getContext().getColor(R.color.color_red))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),12)).build())
                .append(SpanBuilder.Builder( model.summaryBean.getEquivalent()+"")
                        .drawTextColor(getContext().getColor(R.color.black))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),12)).build())
                .append(SpanBuilder.Builder("平").drawTextColor(getContext().getColor(R.color.color_0D9B1B))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),12)).build())
                .append(SpanBuilder.Builder( model.summaryBean.getLost()+"")
                        .drawTextColor(getContext().getColor(R.color.black))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),12)).build())
                .append(SpanBuilder.Builder("负").drawTextColor(getContext().getColor(R.color.color_2675F5))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),12)).build())

                .append(SpanBuilder.Builder(" 胜率:").drawTextColor(getContext().getColor(R.color.black))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),13)).build())
                .append(SpanBuilder.Builder(model.summaryBean.getWinRate())
                        .drawTextColor(getContext().getColor(R.color.color_red))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),13)).build())
                .append(SpanBuilder.Builder(" 赢盘率:").drawTextColor(getContext().getColor(R.color.black))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),13)).build())
                .append(SpanBuilder.Builder(model.summaryBean.getWinMarketRate())
                        .drawTextColor(getContext().getColor(R.color.color_red))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),13)).build())
                .append(SpanBuilder.Builder(" 大球率:").drawTextColor(getContext().getColor(R.color.black))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),13)).build())
                .append(SpanBuilder.Builder(model.summaryBean.getBigRate())
                        .drawTextColor(getContext().getColor(R.color.color_red))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),13)).build())

                .active();
    }

    @Override
    public int getItemViewType() {
        // Must equal the Type set on the model, because NodeAdapter takes this node's view type
        // from the model rather than from the node class.
        return SaiModel.ITEM_Sai_jin_header;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sai_jin_header;
    }
}
