// Stand-in for pager-bottom-tab-strip's selection callback
// (me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener).
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {

    /**
     * Called after the selection moved from old to index, whether by a tap, a page swipe or
     * NavigationController.setSelect.
     */
    void onSelected(int index, int old);

    /**
     * Called when the tab that is already selected is selected again.
     */
    void onRepeat(int index);
}
