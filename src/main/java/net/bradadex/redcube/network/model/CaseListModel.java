package net.bradadex.redcube.network.model;

import java.util.List;

/**
 * A list of plans (/plan/home, /plan/recommend, /plan/followexperts, /expert/newplans,
 * /expert/history).
 */
public class CaseListModel extends BaseModel {

    private List<CaseListBean> data;

    public List<CaseListBean> getData() {
        return data;
    }

    public void setData(List<CaseListBean> data) {
        this.data = data;
    }
}
