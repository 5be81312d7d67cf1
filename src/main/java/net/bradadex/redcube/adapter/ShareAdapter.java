/*
 * Binds money-log entries to item_share rows: the memo, the amount shown twice, the nickname, the
 * creation time, and an avatar that Glide loads as a bitmap, crops to a circle and replaces with a
 * default image while loading.
 */
package net.bradadex.redcube.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.network.model.MoneyLogModel;

public class ShareAdapter extends BaseQuickAdapter<MoneyLogModel.DataBeanM.DataBean, BaseViewHolder> {

    public ShareAdapter(List<MoneyLogModel.DataBeanM.DataBean> strings) {
        super(R.layout.item_share, strings);
    }

    @Override
    protected void convert(BaseViewHolder holder, MoneyLogModel.DataBeanM.DataBean dataBean) {
        holder.setText(R.id.tv_all, dataBean.getMemo());
        holder.setText(R.id.tv_num, dataBean.getMoney());
        // Same amount as tv_num, with the yuan suffix appended.
        holder.setText(R.id.tv_money, dataBean.getMoney() + "元");
        holder.setText(R.id.tv_name, dataBean.getNickname());
        holder.setText(R.id.tv_date, dataBean.getCreatetime());

        // 加载头像
        Glide.with(getContext())
                .asBitmap()
                .circleCrop()
                .placeholder(R.mipmap.default_header)
                .load(dataBean.getAvatar())

                .into((ImageView) holder.getView(R.id.img_header));
    }
}
