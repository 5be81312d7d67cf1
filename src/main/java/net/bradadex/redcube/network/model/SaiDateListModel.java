/*
 * Response wrapper whose data is a bare list of SaiDateListBean items rather than a nested
 * DataBean object; an unset list stays null.
 */
package net.bradadex.redcube.network.model;

import java.util.List;

/**
 * 赛事日期
 */

public class SaiDateListModel extends BaseModel {

    private List<SaiDateListBean> data;

    public List<SaiDateListBean> getData() {
        return data;
    }

    public void setData(List<SaiDateListBean> data) {
        this.data = data;
    }
}
