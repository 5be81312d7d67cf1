/*
 * Response wrapper whose data is a single UploadTokenBean, null until set.
 */
package net.bradadex.redcube.network.model;

public class UploadTokenModel extends BaseModel {

    private UploadTokenBean data;

    public UploadTokenBean getData() {
        return data;
    }

    public void setData(UploadTokenBean data) {
        this.data = data;
    }

}
