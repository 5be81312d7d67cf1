/*
 * Wraps the V币 packages: data is an object holding products, each a ProductsBean, plus a memo
 * string.
 */
package net.bradadex.redcube.network.model;

import java.util.List;

/**
 * V币 packages (/product/coins).
 */
public class RechargeListModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ProductsBean> products;
        /**
         * A free-text note sent with the packages; it is not parsed here.
         */
        private String memo;

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
    }
}
