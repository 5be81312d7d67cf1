/*
 * Holds one ranking row for RankSectionAdapter: the header flag returned by isHeader, title
 * strings for header rows and column-title rows, and a JSON object for a team row.
 */
package net.bradadex.redcube.adapter.sectionadapter;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.google.gson.JsonObject;

public class RankSectionModel extends JSectionEntity {
    boolean isHeader;
    String[] titles;
    JsonObject jsonObject;

    public RankSectionModel(boolean isHeader, String[] titles, JsonObject jsonObject) {
        this.isHeader = isHeader;
        this.titles = titles;
        this.jsonObject = jsonObject;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

}
