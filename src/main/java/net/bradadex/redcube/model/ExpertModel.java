/*
 * Rows for a multi-type list adapter. The type code passed to a constructor is returned by
 * getItemType, and either a title or a CaseListBean is stored alongside it.
 */
package net.bradadex.redcube.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.bradadex.redcube.network.model.CaseListBean;

public class ExpertModel implements MultiItemEntity {
    public static final int EXPERT_HEADER = 0;
    public static final int EXPERT_EXPERT_NEW = 1;
    public static final int EXPERT_EXPERT_HISTORY = 2;

    public String title;
    public CaseListBean caseListBean;
    /**
     * Not checked against the three constants, so any int passed to a constructor is used as the
     * row type.
     */
    public int Type = EXPERT_HEADER;

    public ExpertModel(int type, String title) {
        Type = type;
        this.title = title;
    }

    public ExpertModel(int type, CaseListBean caseListBean) {
        Type = type;
        this.caseListBean = caseListBean;
    }

    @Override
    public int getItemType() {
        return Type;
    }
}
