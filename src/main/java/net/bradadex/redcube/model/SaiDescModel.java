/*
 * Wraps one SaiListBean as data, which stays null until setData is called.
 */
package net.bradadex.redcube.model;

import net.bradadex.redcube.network.model.BaseModel;

public class SaiDescModel extends BaseModel {

    private SaiListBean data;

    public SaiListBean getData() {
        return data;
    }

    public void setData(SaiListBean data) {
        this.data = data;
    }
}
