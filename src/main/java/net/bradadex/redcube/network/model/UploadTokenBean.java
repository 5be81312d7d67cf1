/*
 * Holds the three String parts of an upload credential (domain, path and token), each set and read
 * separately; this class does not join them into a URL or check that any is present.
 */
package net.bradadex.redcube.network.model;

public class UploadTokenBean {

    private String upload_domain;
    private String upload_path;
    private String upload_token;

    public String getUpload_domain() {
        return upload_domain;
    }

    public void setUpload_domain(String upload_domain) {
        this.upload_domain = upload_domain;
    }

    public String getUpload_path() {
        return upload_path;
    }

    public void setUpload_path(String upload_path) {
        this.upload_path = upload_path;
    }

    public String getUpload_token() {
        return upload_token;
    }

    public void setUpload_token(String upload_token) {
        this.upload_token = upload_token;
    }
}
