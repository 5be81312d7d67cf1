package net.bradadex.redcube.network.model;

import java.util.List;

public class SaiListModel extends BaseModel {

    /**
     * Uses the SaiListBean from the model package; the same-named class in this package is a
     * different type.
     */
    private List<net.bradadex.redcube.model.SaiListBean> data;

    public List<net.bradadex.redcube.model.SaiListBean> getData() {
        return data;
    }

    public void setData(List<net.bradadex.redcube.model.SaiListBean> data) {
        this.data = data;
    }
}
