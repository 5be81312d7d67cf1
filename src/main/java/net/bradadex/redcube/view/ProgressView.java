/*
 * Fills a translucent red bar across a share of the width given as a percent. The bar grows from
 * the left edge, or from the right edge when isLeft is set. Sizes are cached in onSizeChanged for
 * use in onDraw.
 */
package net.bradadex.redcube.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private int mWidth;
    private int mHeight;
    private Paint mPaint;
    private int progress;
    private boolean isLeft;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10f);
        mPaint.setColor(Color.RED);
        // Paint.setColor replaces all four ARGB channels, so this alpha holds only until setColor
        // is called.
        mPaint.setAlpha(100);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isLeft) {
            // Integer arithmetic applies; width 250 at progress 30 gives 75, so the bar spans 175
            // to 250. Progress is not clamped.
            canvas.drawRect((mWidth - mWidth * progress / 100), 0, mWidth, mHeight, mPaint);
        } else {
            canvas.drawRect(0, 0, mWidth * progress / 100, mHeight, mPaint);
        }
        super.onDraw(canvas);
    }

    public void setProgress(int pro) {
        this.progress = pro;
        invalidate();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        // No invalidate here, so the change appears on the next redraw, for example after
        // setProgress.
        isLeft = left;
    }
}
