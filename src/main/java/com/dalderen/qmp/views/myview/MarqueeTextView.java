/*
 * TextView that always reports itself focused, so a marquee keeps scrolling even when another view
 * has focus. It has the three usual constructors for creation from code or XML.
 */
package com.dalderen.qmp.views.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    /**
     * TextView marquee only scrolls while the view is focused, so always reporting focus keeps the
     * text scrolling without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
