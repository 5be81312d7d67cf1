package net.bradadex.redcube.model;

import net.bradadex.redcube.network.model.BaseModel;

/**
 * A reply whose data is a String (/alipay/authorize, /alipay/getuser: the Alipay auth info).
 */
public class StringModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
