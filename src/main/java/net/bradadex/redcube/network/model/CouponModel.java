/*
 * Wraps the coupon list in the {code, msg, data} envelope; each entry is a CouponBean.
 */
package net.bradadex.redcube.network.model;

import java.util.List;

/**
 * Coupons (/user/coupons, /user/new/coupons).
 */
public class CouponModel extends BaseModel {

    private List<CouponBean> data;

    public List<CouponBean> getData() {
        return data;
    }

    public void setData(List<CouponBean> data) {
        this.data = data;
    }
}
