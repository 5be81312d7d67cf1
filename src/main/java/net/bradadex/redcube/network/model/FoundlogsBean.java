/*
 * One row of the funds log: a description, a creation time and the signed amount, each kept as
 * text exactly as the reply sends it.
 */
package net.bradadex.redcube.network.model;

/**
 * One funds log row.
 */
public class FoundlogsBean {

    /**
     * The description of the money movement, kept as plain text.
     */
    private String content;
    private String create_time;
    /**
     * The signed amount as text, such as "+10" or "-20".
     */
    private String coin;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
