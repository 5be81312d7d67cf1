package net.bradadex.redcube.network.model;

import java.util.List;

/**
 * 赛事用户列表
 */

public class SaiUsersListModel extends BaseModel {

    /**
     * This SaiListBean resolves to the class in this package, not the one SaiListModel uses.
     */
    private List<SaiListBean> data;

    public List<SaiListBean> getData() {
        return data;
    }

    public void setData(List<SaiListBean> data) {
        this.data = data;
    }
}
