/*
 * Binds a sectioned list of SelectTypeModel entries: the base section adapter uses each entry's
 * isHeader() to choose between the header layout, which shows the entry's title, and the normal
 * layout, which shows a league name, a match count and a selection highlight.
 */
package net.bradadex.redcube.adapter.sectionadapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.bradadex.redcube.R;

public class SaiSelectTypeAdapter extends BaseSectionQuickAdapter<SelectTypeModel, BaseViewHolder> {

    public SaiSelectTypeAdapter(List<SelectTypeModel> data) {
        super(R.layout.item_header_sai,data);
        this.setNormalLayout(R.layout.item_sai_select);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, SelectTypeModel item) {
        helper.setText(R.id.tv_title, item.title);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectTypeModel item) {
        // Header-less entries built without a SaiItem leave the row's views untouched.
        if (item.item!=null){
            helper.setText(R.id.tv_title,item.item.getLeague_name());
            helper.setText(R.id.tv_content,item.item.getLeague_name()+" ");
            // Appends a unit suffix to the count, so a count of 5 shows as "5场".
            helper.setText(R.id.tv_num,item.item.getCount()+"场");

            // The title and count views both follow the item's select flag.
            helper.getView(R.id.tv_title).setSelected(item.item.isSelect());
            helper.getView(R.id.tv_num).setSelected(item.item.isSelect());

        }

    }
}
