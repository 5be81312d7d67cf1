/*
 * Holds the order_info object: a first-order flag and the price, an int such as 10000 kept as a
 * whole number.
 */
package net.bradadex.redcube.network.model;

/**
 "order_info": {
 "is_first": false,
 "price": 10000	// 这个地方是默认的方案显示的价格
 }
 */

public class OrderInfoBean {

    private boolean is_first;
    private int price;

    public boolean isIs_first() {
        return is_first;
    }

    public void setIs_first(boolean is_first) {
        this.is_first = is_first;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
