/*
 * Fills the numbered cells tv_1 to tv_11 of a row from a list of strings, and several providers of
 * the sai list share it. Item i goes to tv_(i+1) with the model's typeface and text size, so
 * callers that want other sizes must set them after this call. Only tv_3 and tv_4 get a colour
 * here; every other cell keeps whatever colour the caller or a recycled view left on it.
 */
package net.bradadex.redcube.adapter.node;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;

public class SaiContentHelper {

    /**
     * model.list must be non-null, since its size is read without a check.
     */
    public static void setView(BaseViewHolder holder, SaiModel model) {
        holder.setBackgroundResource(R.id.cl_bg, model.backColor);
        // Only indexes 0 to 10 are bound, so any items past the eleventh are ignored. A shorter
        // list leaves the later cells with the text they already had; for example, a four-item
        // list on a recycled view changes only tv_1 to tv_4.
        for (int i = 0; i < model.list.size(); i++) {
            String item = model.list.get(i);
            if (i == 0) {
                //text1
                holder.setText(R.id.tv_1, item);
                ((TextView) holder.getView(R.id.tv_1)).setTypeface(model.typeface);
                ((TextView) holder.getView(R.id.tv_1)).setTextSize(model.textSize);
            } else if (i == 1) {
                //text2
                holder.setText(R.id.tv_2, item);
                ((TextView) holder.getView(R.id.tv_2)).setTypeface(model.typeface);
                ((TextView) holder.getView(R.id.tv_2)).setTextSize(model.textSize);
            } else if (i == 2) {
                //text3
                holder.setText(R.id.tv_3, item);
                // Red is used only when the model's Type is ITEM_Sai_weilai and masterColor is
                // exactly 3; every other case resets the cell to black, so a recycled cell never
                // stays red.
                if (model.Type == SaiModel.ITEM_Sai_weilai && model.masterColor == 3) {
                    holder.setTextColorRes(R.id.tv_3, R.color.color_red);
                } else {
                    holder.setTextColorRes(R.id.tv_3, R.color.black);
                }
                ((TextView) holder.getView(R.id.tv_3)).setTypeface(model.typeface);
                ((TextView) holder.getView(R.id.tv_3)).setTextSize(model.textSize);
            } else if (i == 3) {
                //text4
                holder.setText(R.id.tv_4, item);
                if (model.Type == SaiModel.ITEM_Sai_weilai && model.guestColor == 3) {
                    holder.setTextColorRes(R.id.tv_4, R.color.color_red);
                } else {
                    holder.setTextColorRes(R.id.tv_4, R.color.black);
                }
                ((TextView) holder.getView(R.id.tv_4)).setTypeface(model.typeface);
                ((TextView) holder.getView(R.id.tv_4)).setTextSize(model.textSize);
            } else if (i == 4) {
                // text5
                holder.setText(R.id.tv_5, item);
                ((TextView) holder.getView(R.id.tv_5)).setTypeface(model.typeface);
                ((TextView) holder.getView(R.id.tv_5)).setTextSize(model.textSize);
            } else if (i == 5) {
                // text6
                holder.setText(R.id.tv_6, item);
                ((TextView) holder.getView(R.id.tv_6)).setTypeface(model.typeface);
                ((TextView) holder.getView(R.id.tv_6)).setTextSize(model.textSize);
            } else if (i == 6) {
                // tv_7 and the later cells are looked up only when the list has more than six
                // items.
                holder.setText(R.id.tv_7, item);
                ((TextView) holder.getView(R.id.tv_7)).setTypeface(model.typeface);
                ((TextView) holder.getView(R.id.tv_7)).setTextSize(model.textSize);
            } else if (i == 7) {
                holder.setText(R.id.tv_8, item);
                ((TextView) holder.getView(R.id.tv_8)).setTypeface(model.typeface);
                ((TextView) holder.getView(R.id.tv_8)).setTextSize(model.textSize);
            } else if (i == 8) {
                holder.setText(R.id.tv_9, item);
                ((TextView) holder.getView(R.id.tv_9)).setTypeface(model.typeface);
                ((TextView) holder.getView(R.id.tv_9)).setTextSize(model.textSize);
            } else if (i == 9) {
                holder.setText(R.id.tv_10, item);
                ((TextView) holder.getView(R.id.tv_10)).setTypeface(model.typeface);
                ((TextView) holder.getView(R.id.tv_10)).setTextSize(model.textSize);
            } else if (i == 10) {
                holder.setText(R.id.tv_11, item);
                ((TextView) holder.getView(R.id.tv_11)).setTypeface(model.typeface);
                ((TextView) holder.getView(R.id.tv_11)).setTextSize(model.textSize);
            }
        }
    }
}
