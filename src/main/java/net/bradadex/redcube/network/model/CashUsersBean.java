/*
 * One line of a plan's buyer ticker: text to show and an avatar image address; it does not extend
 * BaseModel, so it carries no code or msg.
 */
package net.bradadex.redcube.network.model;

/**
 * One entry of a plan's buyer ticker.
 */
public class CashUsersBean {

    private String title;
    private String avatar;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
