/*
 * Adapts a list of strings to list rows through the quick-adapter base class, passing layout id 0
 * and binding nothing per row.
 */
package net.bradadex.redcube.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DemoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DemoAdapter(List<String> strings) {
        super(0, strings);

    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {

    }

}
