package net.bradadex.redcube.view.headzoomlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

/**
 * A vertical container whose head view zooms when the content is pulled down past its top, and
 * springs back on release. The head is the top child of the first scrolling view inside this
 * layout (for example a RecyclerView whose first item is the header), or this layout's own first
 * child when it holds no scrolling view. Zoom starts only while that content is at its top.
 */
public class HeadZoomLayout extends LinearLayout {
    /** Part of the finger's travel that becomes zoom. */
    private static final float DRAG_RATE = 0.5f;
    /** The head grows by at most this part of its height. */
    private static final float MAX_ZOOM = 0.5f;

    private final int touchSlop;
    private float downY;
    private boolean zooming;
    private View zoomView;
    private ValueAnimator restoreAnimator;

    public HeadZoomLayout(Context context) {
        this(context, null);
    }

    public HeadZoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && isContentAtTop()) {
                    zoomView = findZoomView();
                    if (zoomView != null) {
                        if (restoreAnimator != null) {
                            restoreAnimator.cancel();
                        }
                        zooming = true;
                        downY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zooming) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float pull = Math.max(0, ev.getY() - downY) * DRAG_RATE;
                setZoom(1 + Math.min(MAX_ZOOM, pull / Math.max(1, zoomView.getHeight())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                zooming = false;
                restore();
                return true;
            default:
                return true;
        }
    }

    private void setZoom(float scale) {
        zoomView.setPivotX(zoomView.getWidth() / 2f);
        zoomView.setPivotY(0);
        zoomView.setScaleX(scale);
        zoomView.setScaleY(scale);
    }

    private void restore() {
        restoreAnimator = ValueAnimator.ofFloat(zoomView.getScaleY(), 1f);
        restoreAnimator.setDuration(200);
        restoreAnimator.addUpdateListener(animation -> setZoom((float) animation.getAnimatedValue()));
        restoreAnimator.start();
    }

    /**
     * The first scrolling view inside this layout, searched depth first.
     */
    private View findScrollingContent(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            if (child instanceof ScrollingView || child instanceof AbsListView || child instanceof ScrollView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findScrollingContent((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean isContentAtTop() {
        View content = findScrollingContent(this);
        return content == null || !content.canScrollVertically(-1);
    }

    private View findZoomView() {
        View content = findScrollingContent(this);
        ViewGroup holder = content instanceof ViewGroup ? (ViewGroup) content : this;
        return holder.getChildCount() > 0 ? holder.getChildAt(0) : null;
    }
}
