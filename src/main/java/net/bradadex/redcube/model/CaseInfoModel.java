/*
 * Rows for a multi-type list adapter. Each instance holds a type code from the four constants plus
 * whichever payload its constructor sets. getItemType returns that code so the adapter can pick a
 * layout per row.
 */
package net.bradadex.redcube.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.bradadex.redcube.network.model.CaseListBean;

public class CaseInfoModel implements MultiItemEntity {
    public static final int CASE_INFO_HEADER = 0;
    public static final int CASE_INFO_ITEM_OTHER_CASE = 1;
    public static final int CASE_INFO_ITEM_OTHER_EXPERT = 2;
    //详情页统计
    public static final int CASE_INFO_ITEM_OTHER_TONGJI = 3;

    public String title;
    public CaseInfoTongji tongji;
    /**
     * Defaults to CASE_INFO_HEADER. Only the field matching the chosen constructor is set: title,
     * caseListBean or tongji. The other two stay null.
     */
    public int Type = CASE_INFO_HEADER;
    public CaseListBean caseListBean;

    public CaseInfoModel(String title) {
        Type = CASE_INFO_HEADER;
        this.title = title;
    }

    public CaseInfoModel(int type, CaseListBean caseListBean) {
        Type = type;
        this.caseListBean = caseListBean;
    }

    public CaseInfoModel(int type, CaseInfoTongji caseInfoTongji) {
        Type = type;
        tongji = caseInfoTongji;
    }

    @Override
    public int getItemType() {
        return Type;
    }
}
