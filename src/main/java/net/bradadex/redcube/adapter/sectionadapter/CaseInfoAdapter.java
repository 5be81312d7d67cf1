/*
 * Binds a case detail list of four row kinds: section titles, other cases, expert cards and tongji
 * label/value lines. The constructor registers a layout for each item type, and convert picks the
 * fields to bind by that same type. Case and expert rows read from caseListBean, while tongji rows
 * read from tongji.
 */
package net.bradadex.redcube.adapter.sectionadapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.CaseInfoModel;

public class CaseInfoAdapter extends BaseMultiItemQuickAdapter<CaseInfoModel, BaseViewHolder> {
    public CaseInfoAdapter(List<CaseInfoModel> data) {
        super(data);
        // OTHER_CASE reuses item_expert_new, the layout ExpertDescAdapter uses for its newest-case
        // rows, and binds the same six fields as that adapter.
        addItemType(CaseInfoModel.CASE_INFO_HEADER, R.layout.item_title);
        addItemType(CaseInfoModel.CASE_INFO_ITEM_OTHER_CASE, R.layout.item_expert_new);
        addItemType(CaseInfoModel.CASE_INFO_ITEM_OTHER_EXPERT, R.layout.item_case_info_expert);
        addItemType(CaseInfoModel.CASE_INFO_ITEM_OTHER_TONGJI, R.layout.item_case_info_tongji);
    }
    @Override
    protected void convert(BaseViewHolder helper, CaseInfoModel item) {
        switch (item.getItemType()){
            case CaseInfoModel.CASE_INFO_HEADER:
                helper.setText(R.id.tv_title, item.title);
                break;
            case CaseInfoModel.CASE_INFO_ITEM_OTHER_CASE:
                helper.setText(R.id.tv_title, item.caseListBean.getRecommend_title());
                helper.setText(R.id.tv_time, item.caseListBean.getCreate_time());
                helper.setText(R.id.tv_MachName, item.caseListBean.getMatch_name());
                // Match time and league name are joined by a single space into one line.
                helper.setText(R.id.tv_MatchTime, item.caseListBean.getMatch_time() + " " + item.caseListBean.getLeague_name());
                // A case counts as free when is_free is set or its price is zero or less. For
                // example, price 0 with is_free false still shows 免费, while price 8 shows "8v币".
                helper.setText(R.id.tv_amount, item.caseListBean.isIs_free() || item.caseListBean.getPrice() <= 0 ? "免费" : item.caseListBean.getPrice() + "v币");
                helper.setText(R.id.tv_cell_type, item.caseListBean.getPlay_name());
                break;
            case CaseInfoModel.CASE_INFO_ITEM_OTHER_EXPERT:
                helper.setText(R.id.tv_name, item.caseListBean.getExpert_info().getNick_name());
                helper.setText(R.id.tv_tag, item.caseListBean.getExpert_info().getSevendays_trend() + "连红");
                // tv_tag_2 is hidden when the tentrend number is empty, but its text is set either
                // way. The "连红" suffix is appended to the sevendays trend value in tv_tag.
                helper.setGone(R.id.tv_tag_2, TextUtils.isEmpty(item.caseListBean.getExpert_info().getTentrend_num()));
                helper.setText(R.id.tv_tag_2, item.caseListBean.getExpert_info().getTentrend_num());
                // The rate is rounded to a whole percent, e.g. 66.7 gives "67%".
                helper.setText(R.id.tv_percentage, String.format("%.0f", item.caseListBean.getExpert_info().getTentrend_rate())+"%");
                // This applies the same free rule as the case row, with the viewing wording: 免费查看,
                // or the price followed by v币查看.
                helper.setText(R.id.tv_amount, item.caseListBean.isIs_free() || item.caseListBean.getPrice() <= 0 ? "免费查看" : item.caseListBean.getPrice() + "v币查看" );
                helper.setText(R.id.tv_cell_type, item.caseListBean.getPlay_name());
                // Glide loads the avatar asynchronously and shows default_header until it arrives.
                // The request is tied to the adapter's context.
                Glide.with(getContext()).load(item.caseListBean.getExpert_info().getAvatar()).placeholder(R.mipmap.default_header).into((ImageView) helper.getView(R.id.img_header));
                break;
            case CaseInfoModel.CASE_INFO_ITEM_OTHER_TONGJI:
                helper.setText(R.id.tv_title, item.tongji.getTitle());
                helper.setText(R.id.tv_subtitle, item.tongji.getSubtitle());
                // Three titles get a red subtitle. Every other title is set back to black, so a
                // reused holder does not keep the red.
                if("订单状态".equals(item.tongji.getTitle()) || "方案状态".equals(item.tongji.getTitle()) || "成交额".equals(item.tongji.getTitle())){
                    helper.setTextColorRes(R.id.tv_subtitle, R.color.color_red);
                }else {
                    helper.setTextColorRes(R.id.tv_subtitle, R.color.black);
                }
                break;
        }
    }
}
