// Stand-in for XPopup's popup options (com.lxj.xpopup.core.PopupInfo): the flags a Builder hands to
// the popup it shows.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean isViewMode = false;
}
