package net.bradadex.redcube.network.model;

/**
 * One schedule date tab.
 */
public class SaiDateListBean {

    /**
     * The value sent back as the date filter.
     */
    private String date;
    /**
     * The tab label.
     */
    private String date_str;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate_str() {
        return date_str;
    }

    public void setDate_str(String date_str) {
        this.date_str = date_str;
    }
}
