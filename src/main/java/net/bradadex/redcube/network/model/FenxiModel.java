package net.bradadex.redcube.network.model;

import com.google.gson.JsonArray;

/**
 * Replies whose data is read as a raw JSON array (/analysis/detail, /statistic/football,
 * /match/football/info, /match/football/scores).
 */
public class FenxiModel extends BaseModel {

    private JsonArray data;

    public JsonArray getData() {
        return data;
    }

    public void setData(JsonArray data) {
        this.data = data;
    }
}
