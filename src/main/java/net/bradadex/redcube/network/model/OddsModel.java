/*
 * Response model whose data field holds the odds as an OddsBean from the app's model package.
 */
package net.bradadex.redcube.network.model;

import net.bradadex.redcube.model.OddsBean;

/**
 * 赔率列表
 */

public class OddsModel extends BaseModel {

    private OddsBean data;

    public OddsBean getData() {
        return data;
    }

    public void setData(OddsBean data) {
        this.data = data;
    }
}
