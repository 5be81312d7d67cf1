// Stand-in for XPopup's bottom sheet popup (com.lxj.xpopup.core.BottomPopupView): the layout from
// getImplLayoutId() shown across the full width at the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    int getPopupGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    int getPopupLayoutWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
