/*
 * Holds one row of match details in which every value, including dates, scores and colours, is a
 * String stored exactly as set, with no parsing or checking. Each field has a getter and setter,
 * and no field is computed from another.
 */
package net.bradadex.redcube.model;

public class SaiJiListBean {
    /**
     * master and guest are separate from masterColor and guestColor; setting a name does not set
     * its colour, and any field not set stays null.
     */
    private String master;
    private String match;
    private String size;
    private String date;
    private String modest;
    private String guest;
    /**
     * score, scoreHalf and scoreEnd are three independent strings; none is derived from another,
     * so a caller showing more than one must set each.
     */
    private String score;
    private String scoreEnd;
    private String sizeContent;
    /**
     * Colour values are kept as raw strings; a caller that needs a colour must parse it and handle
     * null or a bad format itself.
     */
    private String guestColor;
    private String masterColor;
    private String sizeColor;
    private String scoreHalf;
    private String modestColor;
    /**
     * modestContent and sizeContent sit beside modest and size but are not built from them.
     */
    private String modestContent;

    public String getModestContent() {
        return modestContent;
    }

    public void setModestContent(String modestContent) {
        this.modestContent = modestContent;
    }

    public String getModestColor() {
        return modestColor;
    }

    public void setModestColor(String modestColor) {
        this.modestColor = modestColor;
    }

    public String getScoreHalf() {
        return scoreHalf;
    }

    public void setScoreHalf(String scoreHalf) {
        this.scoreHalf = scoreHalf;
    }

    public String getSizeColor() {
        return sizeColor;
    }

    public void setSizeColor(String sizeColor) {
        this.sizeColor = sizeColor;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getModest() {
        return modest;
    }

    public void setModest(String modest) {
        this.modest = modest;
    }

    public String getScoreEnd() {
        return scoreEnd;
    }

    public void setScoreEnd(String scoreEnd) {
        this.scoreEnd = scoreEnd;
    }

    public String getSizeContent() {
        return sizeContent;
    }

    public void setSizeContent(String sizeContent) {
        this.sizeContent = sizeContent;
    }

    public String getGuestColor() {
        return guestColor;
    }

    public void setGuestColor(String guestColor) {
        this.guestColor = guestColor;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMasterColor() {
        return masterColor;
    }

    public void setMasterColor(String masterColor) {
        this.masterColor = masterColor;
    }
}
