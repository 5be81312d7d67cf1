/*
 * Static entry that takes a list row holder and a case item; its body leaves the row untouched.
 */
package net.bradadex.redcube.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.bradadex.redcube.network.model.CaseListBean;

public class CaseShowHelper {

    public static void setView(BaseViewHolder holder, CaseListBean item){
    }

}
