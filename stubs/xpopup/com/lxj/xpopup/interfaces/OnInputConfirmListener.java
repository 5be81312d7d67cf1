// Stand-in for XPopup's input dialog callback (com.lxj.xpopup.interfaces.OnInputConfirmListener).
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    /**
     * Called with the field's text when the confirm button is tapped.
     */
    void onConfirm(String text);
}
