package com.yhao.floatwindow;

import android.view.View;

/**
 * Stand-in for the float window library (not served by any registry): a window shown by
 * FloatWindow, changed while it is live.
 */
public interface IFloatWindow {

    View getView();

    void updateX(int x);

    void updateY(int y);

    void updateWidth(int width);

    void updateHeight(int height);

    void updateflags(int flags);
}
