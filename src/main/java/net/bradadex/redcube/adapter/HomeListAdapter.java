/*
 * Binds each case item to an item_home row: the expert's name and streak tags, one stat chosen by
 * the constructor's type, the avatar, and the match details. The type is fixed for the adapter's
 * life, so every row in one list shows the same kind of stat. Tags are set both visible and gone
 * on each bind, because a recycled row keeps whatever visibility its last item left.
 */
package net.bradadex.redcube.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.network.model.CaseListBean;

public class HomeListAdapter extends BaseQuickAdapter<CaseListBean, BaseViewHolder> {
    /**
     * Selects the stat column: 1 shows the streak as a plain count, 2 the return rate, and any
     * other value the hit rate.
     */
    private int type;

    public HomeListAdapter(List<CaseListBean> dataList, int type) {
        super(R.layout.item_home, dataList);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, CaseListBean model) {

        // 昵称
        holder.setText(R.id.tv_name, model.getExpert_info().getNick_name());

        // A zero streak hides the tag; the other branch shows it again, as a recycled row may have
        // hidden it.
        if (model.getExpert_info().getSevendays_trend() == 0) {
            holder.setGone(R.id.tv_tag, true);
        } else {
            holder.setGone(R.id.tv_tag, false);
            holder.setText(R.id.tv_tag, model.getExpert_info().getSevendays_trend() + "连红");
        }


        // Visibility here covers empty against non-empty; the check below then narrows it for the
        // value "0".
        holder.setGone(R.id.tv_tag_2, TextUtils.isEmpty(model.getExpert_info().getTentrend_num()));


        // Runs after the emptiness check, so a "0" count also hides the tag; any other value keeps
        // the visibility set above and is shown as text.
        if ("0".equals(model.getExpert_info().getTentrend_num())) {
            holder.setGone(R.id.tv_tag_2, true);
        } else {
            holder.setText(R.id.tv_tag_2, model.getExpert_info().getTentrend_num() );
        }

        // 百分
        holder.setText(R.id.tv_state, type == 1 ? "最高连红" : type == 2 ? "回报率" : "命中率");
        // For example, type 2 with a return rate of 87.6 formats "%.0f" to "88" and shows "88%";
        // type 1 with a streak of 5 shows "5" with no percent sign.
        holder.setText(R.id.tv_percentage, type == 1 ? (model.getExpert_info().getSevendays_trend() + "") : (String.format("%.0f", (type == 2 ? model.getExpert_info().getTentrend_return_rate() : model.getExpert_info().getTentrend_rate())) + "%"));

        // 近10场回报率
        holder.setText(R.id.tv_top, "近10场回报率" + String.format("%.0f",
                model.getExpert_info().getTentrend_return_rate()) + "%");


        // 加载头像
        Glide.with(getContext())
                .load(model.getExpert_info().getAvatar())
                .placeholder(R.mipmap.default_header)
                .into((ImageView) holder.getView(R.id.img_header));

        //标题
        holder.setText(R.id.tv_title, model.getRecommend_title());
        // 发布时间
        holder.setText(R.id.tv_time, model.getCreate_time());
        // 赛事名称
        holder.setText(R.id.tv_MachName, model.getMatch_name());

        // 滚动起来
        holder.getView(R.id.tv_MachName).setSelected(true);
        //赛事时间以及比赛
        holder.setText(R.id.tv_MatchTime, model.getMatch_time()+" "+model.getLeague_name());

        // 是否免费
        holder.setText(R.id.tv_amount, model.isIs_free() || model.getPrice() <= 0 ? "免费" : model.getPrice() + "v币");
        // cell类型  玩法
        holder.setText(R.id.tv_cell_type, model.getPlay_name());
    }

}
