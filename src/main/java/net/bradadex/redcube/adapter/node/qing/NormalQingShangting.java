/*
 * Binds a QingNode row that compares two sides. Each side comes from its own JsonObject and fills
 * five views: the name plus the location, identity, statistics and reason values.
 */
package net.bradadex.redcube.adapter.node.qing;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.QingNode;

public class NormalQingShangting extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return SaiModel.ITEM_Sai_qing_shangting;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_qing_shang_ting;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        SaiModel model = ((QingNode) item).saiModel;
        // A null side has its views cleared, so a recycled holder does not keep the previous
        // item's text on that side.
        if(model.leftJsonObject != null){
            // Every one of the five keys must be present as a JSON primitive. getAsJsonPrimitive
            // returns null for a missing key, and the chained getAsString then throws
            // NullPointerException.
            helper.setText(R.id.tv_name_1, model.leftJsonObject.getAsJsonPrimitive("name").getAsString());
            helper.setText(R.id.tv_left_1, model.leftJsonObject.getAsJsonPrimitive("location").getAsString());
            helper.setText(R.id.tv_left_2, model.leftJsonObject.getAsJsonPrimitive("identity").getAsString());
            helper.setText(R.id.tv_left_3, model.leftJsonObject.getAsJsonPrimitive("statistics").getAsString());
            helper.setText(R.id.tv_left_4, model.leftJsonObject.getAsJsonPrimitive("reason").getAsString());
        }else{
            helper.setText(R.id.tv_name_1, "");
            helper.setText(R.id.tv_left_1, "");
            helper.setText(R.id.tv_left_2, "");
            helper.setText(R.id.tv_left_3, "");
            helper.setText(R.id.tv_left_4, "");
        }
        // The right side mirrors the left. It reads the same five keys from rightJsonObject into
        // tv_name_2 and tv_right_1 to tv_right_4, and is cleared the same way when the object is
        // null.
        if(model.rightJsonObject != null){
            helper.setText(R.id.tv_name_2, model.rightJsonObject.getAsJsonPrimitive("name").getAsString());
            helper.setText(R.id.tv_right_1, model.rightJsonObject.getAsJsonPrimitive("location").getAsString());
            helper.setText(R.id.tv_right_2, model.rightJsonObject.getAsJsonPrimitive("identity").getAsString());
            helper.setText(R.id.tv_right_3, model.rightJsonObject.getAsJsonPrimitive("statistics").getAsString());
            helper.setText(R.id.tv_right_4, model.rightJsonObject.getAsJsonPrimitive("reason").getAsString());
        }else{
            helper.setText(R.id.tv_name_2, "");
            helper.setText(R.id.tv_right_1, "");
            helper.setText(R.id.tv_right_2, "");
            helper.setText(R.id.tv_right_3, "");
            helper.setText(R.id.tv_right_4, "");
        }

    }
}
