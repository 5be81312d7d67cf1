package net.bradadex.redcube.adapter.node.qing;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.R;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.model.node.QingNode;

/**
 * Shows two side-by-side columns, one per side, built from the left and right JSON objects.
 */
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
        SaiModel jsonObject = ((QingNode) item).saiModel;
        // A null side has its views cleared, so a recycled holder does not keep the previous
        // item's text on that side.
        if(jsonObject.leftJsonObject != null){
            // Each key must be present as a primitive; a missing key gives null here and the
            // chained getAsString throws.
            helper.setText(R.id.tv_name_1, jsonObject.leftJsonObject.getAsJsonPrimitive("name").getAsString());
            helper.setText(R.id.tv_left_1, jsonObject.leftJsonObject.getAsJsonPrimitive("location").getAsString());
            helper.setText(R.id.tv_left_2, jsonObject.leftJsonObject.getAsJsonPrimitive("identity").getAsString());
            helper.setText(R.id.tv_left_3, jsonObject.leftJsonObject.getAsJsonPrimitive("statistics").getAsString());
            helper.setText(R.id.tv_left_4, jsonObject.leftJsonObject.getAsJsonPrimitive("reason").getAsString());
        }else{
            helper.setText(R.id.tv_name_1, "");
            helper.setText(R.id.tv_left_1, "");
            helper.setText(R.id.tv_left_2, "");
            helper.setText(R.id.tv_left_3, "");
            helper.setText(R.id.tv_left_4, "");
        }
        if(jsonObject.rightJsonObject != null){
            helper.setText(R.id.tv_name_2, jsonObject.rightJsonObject.getAsJsonPrimitive("name").getAsString());
            helper.setText(R.id.tv_right_1, jsonObject.rightJsonObject.getAsJsonPrimitive("location").getAsString());
            helper.setText(R.id.tv_right_2, jsonObject.rightJsonObject.getAsJsonPrimitive("identity").getAsString());
            helper.setText(R.id.tv_right_3, jsonObject.rightJsonObject.getAsJsonPrimitive("statistics").getAsString());
            helper.setText(R.id.tv_right_4, jsonObject.rightJsonObject.getAsJsonPrimitive("reason").getAsString());
        }else{
            helper.setText(R.id.tv_name_2, "");
            helper.setText(R.id.tv_right_1, "");
            helper.setText(R.id.tv_right_2, "");
            helper.setText(R.id.tv_right_3, "");
            helper.setText(R.id.tv_right_4, "");
        }

    }
}
