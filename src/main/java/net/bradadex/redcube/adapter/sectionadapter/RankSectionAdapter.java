/*
 * Binds a sectioned ranking table. Header rows show a section title. Normal rows are either a
 * column-title row, built from titles, or a team row, built from a JSON object.
 * RankSectionModel.isHeader decides which of the two layouts is used.
 */
package net.bradadex.redcube.adapter.sectionadapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonPrimitive;

import java.util.List;

import net.bradadex.redcube.R;

public class RankSectionAdapter extends BaseSectionQuickAdapter<RankSectionModel, BaseViewHolder> {
    public RankSectionAdapter(List<RankSectionModel> data) {
        super(R.layout.header_rank_section, data);
        // Normal rows use item_rank_section, and the constructor passes header_rank_section for
        // section headers.
        setNormalLayout(R.layout.item_rank_section);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankSectionModel item) {
        // A non-null jsonObject marks a team row. A null one marks the column-title row, which
        // hides the logo and name views. The team branch shows them again for reused holders.
        if(item.jsonObject != null){
            helper.setGone(R.id.img_logo, false);
            helper.setGone(R.id.tv_name, false);
            // The rank, team_logo, team_name, total_score, fail_score, flat_score, win_score and
            // total_count keys are read without a null check, so each must be present.
            helper.setText(R.id.tv_rank, item.jsonObject.getAsJsonPrimitive("rank").getAsString());
            Glide.with(getContext()).load(item.jsonObject.getAsJsonPrimitive("team_logo").getAsString())
                    .into(((ImageView)helper.getView(R.id.img_logo)));
            helper.setText(R.id.tv_name, item.jsonObject.getAsJsonPrimitive("team_name").getAsString());
            helper.setText(R.id.tv_r_1, item.jsonObject.getAsJsonPrimitive("total_score").getAsString());
            // home_score and guest_score may be missing and then count as "0". For example, home 5
            // with a missing guest score gives "5/0".
            JsonPrimitive left = item.jsonObject.getAsJsonPrimitive("home_score");
            JsonPrimitive right = item.jsonObject.getAsJsonPrimitive("guest_score");
            helper.setText(R.id.tv_r_2, (left == null ? "0" : left.getAsString()) +"/" +  (right == null ? "0" : right.getAsString()));
            helper.setText(R.id.tv_r_3, item.jsonObject.getAsJsonPrimitive("fail_score").getAsString());
            helper.setText(R.id.tv_r_4, item.jsonObject.getAsJsonPrimitive("flat_score").getAsString());
            helper.setText(R.id.tv_r_5, item.jsonObject.getAsJsonPrimitive("win_score").getAsString());
            helper.setText(R.id.tv_r_6, item.jsonObject.getAsJsonPrimitive("total_count").getAsString());
        }else {
            helper.setGone(R.id.img_logo, true);
            helper.setGone(R.id.tv_name, true);
            // Titles fill the columns in reverse order: titles[1] goes to tv_r_6 and titles[6] to
            // tv_r_1. The array therefore needs at least seven entries.
            helper.setText(R.id.tv_rank, item.titles[0]);
            helper.setText(R.id.tv_r_6, item.titles[1]);
            helper.setText(R.id.tv_r_5, item.titles[2]);
            helper.setText(R.id.tv_r_4, item.titles[3]);
            helper.setText(R.id.tv_r_3, item.titles[4]);
            helper.setText(R.id.tv_r_2, item.titles[5]);
            helper.setText(R.id.tv_r_1, item.titles[6]);
        }
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, RankSectionModel item) {
        // A header shows only titles[0], so a header model needs a titles array with at least one
        // entry.
        helper.setText(R.id.tv_title, item.titles[0]);
    }
}
