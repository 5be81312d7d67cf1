/*
 * Response wrapper whose data is a list of SaiListBean taken from the net.bradadex.redcube.model
 * package, not from this network.model package.
 */
package net.bradadex.redcube.network.model;

import java.util.List;

import net.bradadex.redcube.model.SaiListBean;

public class SaiListModel extends BaseModel {

    private List<SaiListBean> data;

    public List<SaiListBean> getData() {
        return data;
    }

    public void setData(List<SaiListBean> data) {
        this.data = data;
    }
}
