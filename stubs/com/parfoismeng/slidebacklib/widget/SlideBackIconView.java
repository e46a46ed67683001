/*
 * A caller sets the sizes, then feeds the slide length through updateSlideLength, which redraws.
 * onMeasure takes maxSlideLength by backViewHeight whatever the parent allows, and nothing is
 * drawn while the length is zero or less.
 */
package com.parfoismeng.slidebacklib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Stand-in for the slide-back library (not served by any registry): the back arrow that grows
 * out of the screen edge as the finger slides, drawn as a dark bulge with a white chevron.
 */
public class SlideBackIconView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float backViewHeight;
    private float arrowSize;
    private float maxSlideLength;
    private float slideLength;

    public SlideBackIconView(Context context) {
        super(context);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBackViewHeight(float backViewHeight) {
        this.backViewHeight = backViewHeight;
    }

    public float getBackViewHeight() {
        return backViewHeight;
    }

    public void setArrowSize(float arrowSize) {
        this.arrowSize = arrowSize;
    }

    public float getArrowSize() {
        return arrowSize;
    }

    public void setMaxSlideLength(float maxSlideLength) {
        this.maxSlideLength = maxSlideLength;
    }

    public float getSlideLength() {
        return slideLength;
    }

    public void updateSlideLength(float slideLength) {
        this.slideLength = slideLength;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) maxSlideLength, (int) backViewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (slideLength <= 0) {
            return;
        }
        float centreY = backViewHeight / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xcc000000);
        canvas.drawOval(new RectF(-slideLength, centreY - backViewHeight / 4, slideLength, centreY + backViewHeight / 4), paint);
        float tip = slideLength / 2 - arrowSize / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(arrowSize / 2);
        paint.setColor(Color.WHITE);
        canvas.drawLine(tip + arrowSize, centreY - arrowSize, tip, centreY, paint);
        canvas.drawLine(tip, centreY, tip + arrowSize, centreY + arrowSize, paint);
    }
}
