// Stand-in for XPopup's entry point (com.lxj.xpopup.XPopup): a builder that carries the show options
// to a popup and builds the input-confirm dialog.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * false keeps the popup open when back is pressed.
         */
        public Builder dismissOnBackPressed(Boolean dismissOnBackPressed) {
            popupInfo.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /**
         * false keeps the popup open when the area around it is tapped.
         */
        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            popupInfo.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /**
         * true adds the popup to the activity's own view tree instead of a separate dialog window,
         * so the activity (and its FragmentManager) can find the popup's views, and key events
         * reach the activity.
         */
        public Builder isViewMode(boolean isViewMode) {
            popupInfo.isViewMode = isViewMode;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /**
         * A centred dialog with a title, an optional message, a text field holding inputContent
         * (or showing hint when empty), and cancel / confirm buttons; confirm hands the typed text
         * to the listener.
         */
        public BasePopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                            CharSequence hint, OnInputConfirmListener listener) {
            InputConfirmPopupView popupView = new InputConfirmPopupView(context, title, content, inputContent, hint, listener);
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
