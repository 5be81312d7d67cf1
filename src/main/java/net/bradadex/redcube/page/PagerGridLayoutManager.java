/*
 * Keeps a single scroll position, offset, along the orientation and rebuilds the shown views from
 * it. onLayoutChildren sizes the cells from the page size and clamps offset to the start of the
 * last page. fill then detaches every child and re-adds only the items of the one or two pages
 * that cross the viewport. scrollBy clamps each delta, moves offset and refills.
 * PagerGridSnapHelper reads getOffset, getPageLength, getPageSize and getPageCount to choose page
 * boundaries.
 */
package net.bradadex.redcube.page;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows × columns, filled row by row, with the pages side by side
 * (HORIZONTAL) or one under another (VERTICAL), and scrolls across them. A page is the
 * RecyclerView's own size less its padding, so the RecyclerView needs a set height; each item gets
 * an equal share of its width and height. PagerGridSnapHelper makes it stop on whole pages.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    /**
     * Orientation values passed to the constructor; any value other than HORIZONTAL scrolls
     * vertically.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;

    /** How far the content is scrolled along the orientation, in pixels. */
    private int offset;
    /**
     * Cell size, recomputed on each layout by integer division, so 1000 px over 3 columns gives
     * 333 px cells and leaves 1 px unused.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * rows and columns must be positive, because both are used as divisors during layout.
     */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, every view goes back to the pool and offset is reset, so later items
        // start on the first page.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        // The pre-layout pass is skipped because this manager runs no predictive animations, so
        // only the real pass places views.
        if (state.isPreLayout()) {
            return;
        }
        itemWidth = getPageWidth() / columns;
        itemHeight = getPageHeight() / rows;
        // After items are removed, offset is pulled back to the last page start; for example, 2
        // pages of 500 px cap it at 500.
        offset = Math.max(0, Math.min(offset, getMaxOffset()));
        fill(recycler);
    }

    int getPageSize() {
        return rows * columns;
    }

    int getPageCount() {
        // Ceiling division, so a partial last page still counts: 7 items with a page size of 4
        // give (7 + 3) / 4 = 2 pages.
        return (getItemCount() + getPageSize() - 1) / getPageSize();
    }

    /** The length of one page along the orientation. */
    int getPageLength() {
        return orientation == HORIZONTAL ? getPageWidth() : getPageHeight();
    }

    int getOffset() {
        return offset;
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getMaxOffset() {
        // The start of the last page; this is 0 when everything fits on one page.
        return Math.max(0, (getPageCount() - 1) * getPageLength());
    }

    /**
     * Measures the child to fill a width × height cell, less its margins and decorations.
     */
    private void measureItem(View child, int width, int height) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        Rect insets = new Rect();
        calculateItemDecorationsForChild(child, insets);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, width - lp.leftMargin - lp.rightMargin - insets.left - insets.right),
                View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, height - lp.topMargin - lp.bottomMargin - insets.top - insets.bottom),
                View.MeasureSpec.EXACTLY);
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Lays out again the items that show at the current offset and recycles the rest.
     */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int pageLength = getPageLength();
        // Before the view has a size, nothing is placed and the scrapped views stay in scrap.
        if (pageLength <= 0) {
            return;
        }
        int pageSize = getPageSize();
        // These are the pages that overlap the viewport. At offset 750 with 500 px pages, the
        // first page is 1 and the last is (750 + 499) / 500 = 2; at exactly 1000 both are 2.
        int firstPage = offset / pageLength;
        int lastPage = (offset + pageLength - 1) / pageLength;
        for (int page = firstPage; page <= lastPage; page++) {
            for (int i = 0; i < pageSize; i++) {
                int position = page * pageSize + i;
                // Stops early on a partly filled last page.
                if (position >= getItemCount()) {
                    break;
                }
                // Items fill a page row by row: with 3 columns, i = 5 goes to row 1, column 2.
                int row = i / columns;
                int column = i % columns;
                int left = getPaddingLeft() + column * itemWidth;
                int top = getPaddingTop() + row * itemHeight;
                if (orientation == HORIZONTAL) {
                    // Shifts the cell by its page start less the scroll offset, so the page at
                    // offset 500 shows at 0 when offset is 500.
                    left += page * pageLength - offset;
                } else {
                    top += page * pageLength - offset;
                }
                View child = recycler.getViewForPosition(position);
                addView(child);
                measureItem(child, itemWidth, itemHeight);
                layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
            }
        }
        // Views left in scrap are not on a shown page. The list is copied first because
        // recycleView takes each holder out of it.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // The clamp keeps the scroll inside the pages, and the returned amount tells RecyclerView
        // how much was used. At offset 900 with a maximum of 1000, a delta of 300 uses only 100.
        int target = Math.max(0, Math.min(offset + delta, getMaxOffset()));
        int consumed = target - offset;
        if (consumed != 0) {
            offset = target;
            fill(recycler);
        }
        return consumed;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Only the sign matters: item 9 with a page size of 4 is on page 2, and its page start is
        // compared with offset.
        int distance = targetPosition / getPageSize() * getPageLength() - offset;
        int direction = Integer.signum(distance);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }
}
