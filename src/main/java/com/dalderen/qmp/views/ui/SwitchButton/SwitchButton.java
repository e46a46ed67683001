/*
 * Platform Switch with only the XML constructor, so it can be inflated from layouts but not built
 * with just a context.
 */
package com.dalderen.qmp.views.ui.SwitchButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * A two-state switch.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
