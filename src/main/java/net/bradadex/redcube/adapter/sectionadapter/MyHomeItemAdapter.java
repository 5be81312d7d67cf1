/*
 * Binds the rows of a sectioned menu list. Rows show a title, an optional icon, a subtitle and a
 * badge, while header rows keep their layout unchanged because convertHeader is empty.
 */
package net.bradadex.redcube.adapter.sectionadapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.MyItemModel;

public class MyHomeItemAdapter extends BaseSectionQuickAdapter<MyItemModel, BaseViewHolder> {
    public MyHomeItemAdapter(List<MyItemModel> data) {
        super(R.layout.item_my, R.layout.section_my_header, data);
        // addItemType maps type 0 to item_my and type 1 to section_my_header, so the layout for
        // each type is set explicitly.
        addItemType(0, R.layout.item_my);
        addItemType(1, R.layout.section_my_header);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, MyItemModel item) {


    }

    @Override
    protected void convert(BaseViewHolder helper, MyItemModel item) {
        // Items of type 1 are skipped here, so only the menu rows get their texts bound.
        if(item.getItemType() != 1){
            helper.setText(R.id.tv_name, item.title);
            // An icon id of zero or less hides the image view. setImageResource still runs with
            // that id.
            helper.setGone(R.id.img_icon, item.icon <= 0);
            helper.setImageResource(R.id.img_icon, item.icon);
            helper.setText(R.id.tv_sub_name, item.subtitle);
            // A positive badge count shows as text, for example 3 shows "3". Zero or a negative
            // count hides the badge.
            if(item.badge > 0){
                helper.setText(R.id.tv_badge, item.badge + "");
                helper.setGone(R.id.tv_badge, false);
            }else {
                helper.setGone(R.id.tv_badge, true);
            }
            // Red is set for these two titles; other rows get the layout's subtitle colour back, as
            // a recycled holder may have shown one of them.
            if("微信客服".equals(item.title) || "微信公众号".equals(item.title)){
                helper.setTextColorRes(R.id.tv_sub_name, R.color.color_red);
            }else {
                helper.setTextColorRes(R.id.tv_sub_name, R.color.black_subtitle_color);
            }
        }
    }
}
