package net.bradadex.redcube.network.model;

/**
 * One product for sale: a V币 package (/product/coins) or a membership (/product/members).
 */
public class ProductsBean {

    private int id;
    private String name;
    /**
     * Price in 元.
     */
    private int price;
    /**
     * Bonus V币 given with a package.
     */
    private int give_num;
    /**
     * Whether the product is picked on screen; kept on the client only.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getGive_num() {
        return give_num;
    }

    public void setGive_num(int give_num) {
        this.give_num = give_num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
