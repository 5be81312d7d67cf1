/*
 * Adapts a list of strings to item_income rows; the bind step leaves each row exactly as the
 * layout inflates it.
 */
package net.bradadex.redcube.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.bradadex.redcube.R;

public class IncomeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public IncomeAdapter(List<String> strings) {
        super(R.layout.item_income, strings);

    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {

    }
}
