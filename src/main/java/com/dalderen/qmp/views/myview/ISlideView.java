package com.dalderen.qmp.views.myview;

import android.graphics.Canvas;

/**
 * A drawable element that reports its size and draws itself at a given animation progress.
 */
public interface ISlideView {
    /**获取宽度*/
    int getWidth();
    /**获取高度*/
    int getHeight();
    /**
     * 绘图方法
     * @param aniProgress 动画状态值
     */
    void onDraw(Canvas canvas, float aniProgress);
    boolean scrollVertical();
}
