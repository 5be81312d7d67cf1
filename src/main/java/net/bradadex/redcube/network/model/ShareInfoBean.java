/*
 * Holds what a share card or panel needs: title, description, a QR code image and the link to
 * share; it does not extend BaseModel.
 */
package net.bradadex.redcube.network.model;

/**
 * What a share card or share panel shows.
 */
public class ShareInfoBean {

    private String title;
    private String desc;
    /**
     * A base64 PNG.
     */
    private String qrcode;
    /**
     * The link that is shared; the QR image is separate data in qrcode.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
