/*
 * Plain holder for four footer strings. The constructor takes them in the order winRate, first,
 * name, second, which differs from the field order.
 */
package net.bradadex.redcube.model;

public class ZouShiFooterModel {

    public String second;
    public String winRate;
    public String first;
    public String name;

    public ZouShiFooterModel(String winRate, String first, String name, String second) {
        this.second = second;
        this.winRate = winRate;
        this.first = first;
        this.name = name;
    }
}
