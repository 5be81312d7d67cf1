/*
 * Paints a striped green background and then overlays translucent white line markings on it, all
 * sized from the view's current width and height at each draw. Nothing is stored between draws, so
 * a resize simply changes the geometry on the next onDraw. Band height, box depths and arc centres
 * all derive from one value, a seventeenth of the height. Fixed offsets and radii go through
 * dip2px, so they keep their physical size across screen densities.
 */
package net.bradadex.redcube.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DrawView extends View {
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawView(Context context) {
        super(context);
    }

    /**
     * Converts density-independent pixels to whole pixels, rounding to nearest by adding 0.5
     * before truncation; for example, at density 2.75, 3 dp gives 8.25 + 0.5 = 8.75, which becomes
     * 8.
     */
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint is built on every draw and reused for all shapes, so its style and colour
        // must be reset before each group of shapes.
        Paint mPaint = new Paint();
        mPaint.setStrokeWidth(dip2px(3));
        mPaint.setAntiAlias(true);
        // Height of one stripe; for a view 1700 px high each of the 17 bands is 100 px, and later
        // markings are placed at multiples of this value.
        float avg = getHeight() / 17f;
        for (int i = 0; i < 17; i++) {
            mPaint.setStyle(Paint.Style.FILL);
            // Even bands get the lighter green; with 17 bands, both the top band (0) and the
            // bottom band (16) are light.
            int color = i % 2 == 0 ? Color.parseColor("#95D78D") : Color.parseColor("#3E9B3A");
            mPaint.setColor(color);
            RectF rectK = new RectF(0, i * avg, getWidth(), (i + 1) * avg);
            canvas.drawRect(rectK, mPaint);
        }
        // The alpha byte 0x7F makes the stroke white at roughly half opacity, letting the stripes
        // show through.
        mPaint.setColor(Color.parseColor("#7FFFFFFF"));
        mPaint.setStyle(Paint.Style.STROKE);
        //路径
        Path mPath = new Path();
        // The outline runs from 6 dp inside the left edge to 12 dp inside the right edge, spanning
        // the full height.
        mPath.moveTo(dip2px(6), 0);
        mPath.lineTo(dip2px(6), getHeight());
        mPath.lineTo(getWidth() - dip2px(6) * 2, getHeight());
        mPath.lineTo(getWidth() - dip2px(6) * 2, 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // Integer division applies here; with height 1701 and 3 dp = 8 px, the line sits at 850 -
        // 4 = 846.
        canvas.drawLine(dip2px(6), getHeight() / 2 - dip2px(3) / 2, getWidth() - dip2px(12), getHeight() / 2 - dip2px(3) / 2, mPaint);
        // Circle of 50 dp radius centred on the view.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, dip2px(50), mPaint);
        float horizontal = dip2px(12);
        float vertical = dip2px(6);
        //画左上弧
        RectF oval1 = new RectF(vertical - horizontal, 0 - horizontal * 2, vertical + horizontal, vertical + horizontal);
        //画右上弧
        RectF oval2 = new RectF(getWidth() - horizontal * 2, 0 - horizontal * 2, getWidth() + horizontal, vertical + horizontal);
        //画右下弧
        RectF oval3 = new RectF(getWidth() - horizontal * 2, getHeight() - vertical - horizontal, getWidth(), getHeight() + vertical);
        //画左下弧
        RectF oval4 = new RectF(vertical - horizontal, getHeight() - vertical - horizontal, vertical + horizontal, getHeight() + vertical);
        // Angles are in degrees clockwise from the 3 o'clock direction, and a negative sweep runs
        // anticlockwise, so each arc's start and sweep pick which part of its oval shows in its
        // corner.
        canvas.drawArc(oval1, 0, 90, false, mPaint);
        canvas.drawArc(oval2, -180, -70, false, mPaint);
        canvas.drawArc(oval3, 180 - 40, 130, false, mPaint);
        canvas.drawArc(oval4, 25, -110, false, mPaint);
        //组装线
        //上左
        canvas.drawLine(getWidth() / 2 - (dip2px(105) / 2), 0, getWidth() / 2 - (dip2px(105) / 2), avg, mPaint);
        //上中
        canvas.drawLine(getWidth() / 2 - (dip2px(105) / 2), avg, getWidth() / 2 + (dip2px(105) / 2), avg, mPaint);
        //上右
        canvas.drawLine(getWidth() / 2 + (dip2px(105) / 2), 0, getWidth() / 2 + (dip2px(105) / 2), avg, mPaint);
        //下左
        canvas.drawLine(getWidth() / 2 - (dip2px(105) / 2), avg * 16, getWidth() / 2 - (dip2px(105) / 2), avg * 17, mPaint);
        //下中
        canvas.drawLine(getWidth() / 2 - (dip2px(105) / 2), avg * 16, getWidth() / 2 + (dip2px(105) / 2), avg * 16, mPaint);
        //下右
        canvas.drawLine(getWidth() / 2 + (dip2px(105) / 2), avg * 16, getWidth() / 2 + (dip2px(105) / 2), avg * 17, mPaint);
        //上左
        canvas.drawLine(getWidth() / 2 - (dip2px(210) / 2), 0, getWidth() / 2 - (dip2px(210) / 2), avg * 2, mPaint);
        //上中
        canvas.drawLine(getWidth() / 2 - (dip2px(210) / 2), avg * 2, getWidth() / 2 + (dip2px(210) / 2), avg * 2, mPaint);
        //上右
        canvas.drawLine(getWidth() / 2 + (dip2px(210) / 2), 0, getWidth() / 2 + (dip2px(210) / 2), avg * 2, mPaint);
        //下左
        canvas.drawLine(getWidth() / 2 - (dip2px(210) / 2), avg * 15, getWidth() / 2 - (dip2px(210) / 2), avg * 17, mPaint);
        //下中
        canvas.drawLine(getWidth() / 2 - (dip2px(210) / 2), avg * 15, getWidth() / 2 + (dip2px(210) / 2), avg * 15, mPaint);
        //下右
        canvas.drawLine(getWidth() / 2 + (dip2px(210) / 2), avg * 15, getWidth() / 2 + (dip2px(210) / 2), avg * 17, mPaint);
        //画上半弧
        RectF oval5 = new RectF(getWidth() / 2 - dip2px(110) / 2f, 2 * avg - dip2px(40), getWidth() / 2 + dip2px(110) / 2f, 2 * avg + dip2px(40));
        // The oval is centred on the inner box's lower edge at 2 * avg, and sweeping 0 to 180
        // draws its lower half, which bulges down into the field.
        canvas.drawArc(oval5, 0, 180, false, mPaint);
        //画下半弧
        RectF oval6 = new RectF(getWidth() / 2 - dip2px(110) / 2f, 15 * avg - dip2px(40), getWidth() / 2 + dip2px(110) / 2f, 15 * avg + dip2px(40));
        // The negative sweep draws the upper half of the oval centred at 15 * avg, mirroring the
        // top arc above the lower box.
        canvas.drawArc(oval6, 0, -180, false, mPaint);
    }
}
