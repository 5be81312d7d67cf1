package net.bradadex.redcube.model;

import net.bradadex.redcube.network.model.BaseModel;

/**
 * A reply whose data is an int (/plan/create: the new plan id).
 */
public class IntModel extends BaseModel {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
