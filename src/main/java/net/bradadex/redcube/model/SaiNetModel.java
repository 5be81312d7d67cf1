/*
 * Extends the base response with a data field holding a list of SaiItem objects; it stays null
 * until setData runs.
 */
package net.bradadex.redcube.model;

import java.util.List;

import net.bradadex.redcube.network.model.BaseModel;

public class SaiNetModel extends BaseModel {

    private List<SaiItem> data;

    public List<SaiItem> getData() {
        return data;
    }

    public void setData(List<SaiItem> data) {
        this.data = data;
    }
}
