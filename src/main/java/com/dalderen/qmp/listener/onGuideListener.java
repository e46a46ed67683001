/*
 * Lets touch views report a finished guide step; FloatWindowHelper implements it.
 */
package com.dalderen.qmp.listener;

import android.view.View;

/**
 * The bars report a finished guide step through this.
 */
public interface onGuideListener {
    void onGuideStep(View view, int step);
}
