/*
 * Entry in a sectioned date list. The two-argument constructor builds a header with a title and
 * type, and the other constructors build non-header rows holding a title or a SaiDateListBean.
 * isHeader returns that flag, which the adapter uses to choose a header or item layout.
 */
package net.bradadex.redcube.model;

import com.chad.library.adapter.base.entity.JSectionEntity;

import net.bradadex.redcube.network.model.SaiDateListBean;

public class SaiSelectDateModel extends JSectionEntity {

    /**
     * Only the section-and-type constructor sets this to true.
     */
    private boolean isHeader;
    public String title;
    public int type = 0;
    public SaiDateListBean item;


    public SaiSelectDateModel(String section) {
        this.title = section;
    }

    public SaiSelectDateModel(String section, int type) {
        this.title = section;
        this.type = type;
        isHeader = true;
    }

    public SaiSelectDateModel(SaiDateListBean item) {
        this.item = item;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
