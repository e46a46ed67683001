/*
 * TextView whose setCtvBackgroundColor only sets the background; initBar paints the bar's line
 * with the saved BARCOLOR through it.
 */
package com.dalderen.qmp.views.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The bottom bar's line.
 */
@SuppressLint("AppCompatCustomView")
public class ColorTextView extends TextView {

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCtvBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
