// Stand-in for pager-bottom-tab-strip's tab base class (me.majiajie.pagerbottomtabstrip.item.BaseTabItem):
// one tab view in the bar, drawn checked or not.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);
}
