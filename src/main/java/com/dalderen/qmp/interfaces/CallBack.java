/*
 * Single-method callback that hands a View back, used by the adapter's fade-out animation.
 */
package com.dalderen.qmp.interfaces;

import android.view.View;

public interface CallBack {
    public void onCallBack(View view);
}
