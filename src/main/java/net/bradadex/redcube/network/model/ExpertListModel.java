/*
 * Response model whose data field holds the expert list, one ExpertListBean per entry.
 */
package net.bradadex.redcube.network.model;

import java.util.List;

/**
 * 专家列表
 */

public class ExpertListModel extends BaseModel {
    private List<ExpertListBean> data;

    public List<ExpertListBean> getData() {
        return data;
    }

    public void setData(List<ExpertListBean> data) {
        this.data = data;
    }

}
