package net.bradadex.redcube.network.model;

import java.util.List;

import net.bradadex.redcube.model.SaiListBean;

/**
 * 赛事用户列表
 */

public class SaiUsersListModel extends BaseModel {

    /**
     * This is model.SaiListBean, the same class SaiListModel uses.
     */
    private List<SaiListBean> data;

    public List<SaiListBean> getData() {
        return data;
    }

    public void setData(List<SaiListBean> data) {
        this.data = data;
    }
}
