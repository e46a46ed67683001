/*
 * Fills a closed seven-point path with one paint on each draw, scaled to the view's current width
 * and height, so the arrow stretches with the view.
 */
package com.dalderen.qmp.views.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The guide's arrow: one solid arrow pointing up; rotate the view to point it elsewhere.
 */
public class FreeArrowView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FreeArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffffc107);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        Path arrow = new Path();
        // Example for a 60×90 view: the tip is at (30,0), the head spans (60,45) to (0,45), and
        // the shaft runs from x 20 to 40 down to y 90.
        arrow.moveTo(w / 2, 0);
        arrow.lineTo(w, h / 2);
        arrow.lineTo(w * 2 / 3, h / 2);
        arrow.lineTo(w * 2 / 3, h);
        arrow.lineTo(w / 3, h);
        arrow.lineTo(w / 3, h / 2);
        arrow.lineTo(0, h / 2);
        arrow.close();
        canvas.drawPath(arrow, paint);
    }
}
