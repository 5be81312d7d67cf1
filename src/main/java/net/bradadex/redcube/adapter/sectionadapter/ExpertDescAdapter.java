/*
 * Binds an expert's case list of three row kinds: section titles, newest cases and past cases with
 * a result icon. Case rows read from caseListBean, and the constructor maps each item type to its
 * own layout.
 */
package net.bradadex.redcube.adapter.sectionadapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.ExpertModel;

public class ExpertDescAdapter extends BaseMultiItemQuickAdapter<ExpertModel, BaseViewHolder> {
    public ExpertDescAdapter(List<ExpertModel> data) {
        super(data);
        addItemType(ExpertModel.EXPERT_HEADER, R.layout.item_title);
        addItemType(ExpertModel.EXPERT_EXPERT_NEW, R.layout.item_expert_new);
        addItemType(ExpertModel.EXPERT_EXPERT_HISTORY, R.layout.item_expert_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertModel item) {
        switch (item.getItemType()){
            case ExpertModel.EXPERT_HEADER:
                // Only the first title hides its top divider; the others show it again, as a
                // recycled holder may have hidden it.
                if(getItemPosition(item) == 0){
                    helper.setGone(R.id.view_1, true);
                }else {
                    helper.setGone(R.id.view_1, false);
                }
                helper.setText(R.id.tv_title, item.title);
                break;
            case ExpertModel.EXPERT_EXPERT_NEW:
                helper.setText(R.id.tv_title, item.caseListBean.getRecommend_title());
                helper.setText(R.id.tv_time, item.caseListBean.getCreate_time());
                helper.setText(R.id.tv_MachName, item.caseListBean.getMatch_name());
                helper.setText(R.id.tv_MatchTime, item.caseListBean.getMatch_time() + " " + item.caseListBean.getLeague_name());
                // Free means is_free is set or the price is zero or less. Otherwise the price is
                // shown followed by v币, for example "12v币".
                helper.setText(R.id.tv_amount, item.caseListBean.isIs_free() || item.caseListBean.getPrice() <= 0 ? "免费" : item.caseListBean.getPrice() + "v币");
                helper.setText(R.id.tv_cell_type, item.caseListBean.getPlay_name());
                break;
            case ExpertModel.EXPERT_EXPERT_HISTORY:
                helper.setText(R.id.tv_title, item.caseListBean.getRecommend_title());
                // The click count is appended after four spaces, so a count of 120 ends the line
                // with "    120浏览".
                helper.setText(R.id.tv_time, item.caseListBean.getCreate_time() + "    " + item.caseListBean.getClick_num() + "浏览");
                helper.setText(R.id.tv_amount, item.caseListBean.isIs_free() || item.caseListBean.getPrice() <= 0 ? "免费" : item.caseListBean.getPrice() + "v币");
                helper.setText(R.id.tv_cell_type, item.caseListBean.getPlay_name());

                // The status icon is chosen in order of precedence. close_status -1 comes first
                // and shows case_cancle_hit. Otherwise is_hit 1 gives case_hit, 2 gives
                // case_zoushui, and any other value gives case_no_hit. For example, close_status
                // -1 with is_hit 1 still shows the cancelled icon.
                helper.setImageResource(R.id.img_status,
                        item.caseListBean.getClose_status() == -1 ? R.mipmap.case_cancle_hit : item.caseListBean.getIs_hit() == 1 ? R.mipmap.case_hit : item.caseListBean.getIs_hit() == 2 ? R.mipmap.case_zoushui : R.mipmap.case_no_hit);
                break;
        }
    }


}
