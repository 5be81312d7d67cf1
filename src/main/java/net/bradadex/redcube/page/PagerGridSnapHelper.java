/*
 * SnapHelper asks findTargetSnapPosition after a fling and findSnapView when scrolling stops; both
 * pick a page, and calculateDistanceToFinalSnap turns a view on that page into pixels from the
 * offset to the page start. With any other layout manager these answer no move, no view and
 * NO_POSITION.
 */
package net.bradadex.redcube.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a RecyclerView laid out by PagerGridLayoutManager come to rest on a page boundary: a
 * fling goes one page on in its direction, and a drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager,
                                              View targetView) {
        // Index 0 holds the x distance and index 1 the y distance; only the axis that scrolls is
        // set.
        int[] out = new int[2];
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
            int page = manager.getPosition(targetView) / manager.getPageSize();
            // Item 9 with a page size of 4 is on page 2; with 500 px pages at offset 800, 1000 -
            // 800 = 200 px remain.
            int distance = page * manager.getPageLength() - manager.getOffset();
            if (manager.canScrollHorizontally()) {
                out[0] = distance;
            } else {
                out[1] = distance;
            }
        }
        return out;
    }

    /**
     * Any shown item of the page nearest to the current offset.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int pageLength = manager.getPageLength();
        if (pageLength <= 0) {
            return null;
        }
        // Rounds to the nearest page start: at offset 740 with 500 px pages, (740 + 250) / 500 =
        // 1, while 760 gives 2.
        int page = (manager.getOffset() + pageLength / 2) / pageLength;
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            // Any child on that page will do, since only its page number is used; this returns
            // null if none is attached.
            if (manager.getPosition(child) / manager.getPageSize() == page) {
                return child;
            }
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int pageLength = manager.getPageLength();
        if (pageLength <= 0 || manager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        // This starts from the page at or before offset. A positive velocity moves one page on,
        // and any other velocity stays put: at offset 740, forward gives page 2 and backward gives
        // page 1.
        int page = manager.getOffset() / pageLength;
        if (velocity > 0) {
            page++;
        }
        // Keeps the target on an existing page, then returns that page's first item position.
        page = Math.max(0, Math.min(page, manager.getPageCount() - 1));
        return page * manager.getPageSize();
    }
}
