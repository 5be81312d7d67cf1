/*
 * Adds a data field, a list of ProductsBean, to the code and msg envelope inherited from
 * BaseModel.
 */
package net.bradadex.redcube.network.model;

import java.util.List;

/**
 * Membership products (/product/members).
 */
public class VipListModel extends BaseModel {

    private List<ProductsBean> data;

    public List<ProductsBean> getData() {
        return data;
    }

    public void setData(List<ProductsBean> data) {
        this.data = data;
    }
}
