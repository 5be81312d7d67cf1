// Stand-in for XPopup's centred popup (com.lxj.xpopup.core.CenterPopupView): the layout from
// getImplLayoutId() shown in the middle of the screen at its own (wrapped) width.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    int getPopupGravity() {
        return Gravity.CENTER;
    }

    @Override
    int getPopupLayoutWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
