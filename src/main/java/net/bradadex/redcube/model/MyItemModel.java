/*
 * Rows for a sectioned list. The int constructor makes a header that carries only a type code. The
 * other constructors make items with a title plus an icon, an Intent or a subtitle. isHeader and
 * getItemType just return the stored fields.
 */
package net.bradadex.redcube.model;

import android.content.Intent;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MyItemModel implements SectionEntity {
    public String title;
    public String subtitle;
    public int icon;
    public Intent intent;
    public int type = 0;
    public boolean isHeader = false;
    public int badge = 0;

    /**
     * Private, so callers must use one of the public constructors.
     */
    private MyItemModel() {

    }

    public MyItemModel(int type) {
        this.type = type;
        isHeader = true;
    }

    public MyItemModel(String title, int icon, Intent intent) {
        this.title = title;
        this.icon = icon;
        this.intent = intent;
    }

    public MyItemModel(String title, int icon, String subtitle) {
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    /**
     * Leaves icon at 0 and intent null, so code showing this row must handle both.
     */
    public MyItemModel(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
