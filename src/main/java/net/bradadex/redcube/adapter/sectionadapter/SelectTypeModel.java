/*
 * A section row for SaiSelectTypeAdapter that holds either a header title with a numeric type or a
 * SaiItem for a normal row.
 */
package net.bradadex.redcube.adapter.sectionadapter;

import com.chad.library.adapter.base.entity.JSectionEntity;

import net.bradadex.redcube.model.SaiItem;

public class SelectTypeModel extends JSectionEntity {
    public int type = 0;
     public String title;
    public SaiItem item;
    private boolean isHeader;

    public SelectTypeModel(String header){
        this.title = header;
    }
    /**
     * Only this constructor marks the entry as a header.
     */
    public SelectTypeModel(String header,int type){
        this.title = header;
        this.type = type;
        this.isHeader = true;
    }
    public SelectTypeModel(SaiItem item) {
        this.item = item;
    }


    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
