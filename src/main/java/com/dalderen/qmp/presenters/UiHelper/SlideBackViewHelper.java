/*
 * Turns a horizontal drag into the slide length of a back-arrow icon view and moves a floating
 * window vertically so the icon follows the finger. The constructor sizes the icon from screen
 * metrics through initValue. Callers then pass each MotionEvent to disposeEvent. After an up
 * event, canExeTouchUpEvent reports whether the drag went far enough. setiFloatWindow must be
 * called before the first move event, because the move branch updates that window.
 */
package com.dalderen.qmp.presenters.UiHelper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.parfoismeng.slidebacklib.widget.SlideBackIconView;
import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.views.myview.MyUtils;
import com.yhao.floatwindow.IFloatWindow;

public class SlideBackViewHelper {

	private Context context;
	private float currentUp;
	private boolean isSideSlideLeft = false;
	private boolean isSideSlideRight = false;
	/**
	 * Finger travel is divided by this to get the slide length: a 64 px drag moves the arrow 20
	 * px.
	 */
	private float dragRate = 3.2f;
	private float moveXLength;
	private String direction = Config.LEFT;
	private SlideBackIconView slideBackIconView;
	private float downX = 0;
	private float backViewHeight;
	private float arrowSize;
	private float maxSlideLength;
	private IFloatWindow iFloatWindow;

	public void setiFloatWindow(IFloatWindow iFloatWindow) {
		this.iFloatWindow = iFloatWindow;
	}

	public SlideBackViewHelper(Context context, String direction) {
		this.context = context;
		this.direction = direction;
		initValue();
	}

	public void initValue() {
		DisplayMetrics screenMetrics = MyUtils.getScreenMetrics(context);
		int width = screenMetrics.widthPixels;
		slideBackIconView = new SlideBackIconView(AppContext.getInstance().getApplicationContext());
		// The icon is 7/24 of the screen height, so a 2400 px screen gives 700 px.
		backViewHeight = screenMetrics.heightPixels * 7 / 24f;
		arrowSize = MyUtils.dp2px(5, context);
		// The division is done in int before it is stored as a float, so a 1080 px width gives 77,
		// not 77.14.
		maxSlideLength = width / 14;
		slideBackIconView.setBackViewHeight(backViewHeight);
		slideBackIconView.setArrowSize(arrowSize);
		slideBackIconView.setMaxSlideLength(maxSlideLength);

		// The right-hand instance is mirrored about its Y axis so its arrow faces the other way.
		if (direction.equals(Config.RIGHT))
			slideBackIconView.setRotationY(180);
	}

	public void disposeEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 刚触摸时的位置
				downX = event.getRawX();
				break;
			case MotionEvent.ACTION_MOVE:
				// The absolute value makes a drag in either direction grow the slide, which is
				// then capped at maxSlideLength.
				moveXLength = Math.abs(event.getRawX() - downX);
				float realSlideLength = moveXLength / dragRate;
				if (realSlideLength >= maxSlideLength) {
					realSlideLength = maxSlideLength;
				}
				slideBackIconView.updateSlideLength(realSlideLength);
				// Centres the window on the finger's raw Y, raised by four arrow sizes; the inner
				// cast truncates the Y before the float offsets are subtracted.
				iFloatWindow.updateY((int) ((int) (event.getRawY()) - slideBackIconView.getBackViewHeight() / 2f - slideBackIconView.getArrowSize() * 4));
				break;
			case MotionEvent.ACTION_UP:// 离开时的位置
				// The slide length is saved before the icon is reset to 0, so canExeTouchUpEvent
				// can still judge the finished drag.
				currentUp = slideBackIconView.getSlideLength();
				slideBackIconView.updateSlideLength(0);
				isSideSlideLeft = false;
				isSideSlideRight = false;
				break;
		}

	}

	/**
	 * True when the last release passed 75% of the maximum: with a maximum of 77 the slide must
	 * exceed 57.75, which is a drag of more than about 185 px at rate 3.2; it stays false before
	 * any release because currentUp starts at 0.
	 */
	public boolean canExeTouchUpEvent() {
		return (currentUp / maxSlideLength) > 0.75f;
	}

	public float getMoveXLength() {
		return moveXLength;
	}

	public void setMoveXLength(float moveXLength) {
		this.moveXLength = moveXLength;
	}

	public float getBackViewHeight() {
		return backViewHeight;
	}

	public void setBackViewHeight(float backViewHeight) {
		this.backViewHeight = backViewHeight;
	}

	public float getArrowSize() {
		return arrowSize;
	}

	public void setArrowSize(float arrowSize) {
		this.arrowSize = arrowSize;
	}

	public float getMaxSlideLength() {
		return maxSlideLength;
	}

	public void setMaxSlideLength(float maxSlideLength) {
		this.maxSlideLength = maxSlideLength;
	}

	public SlideBackIconView getSlideBackIconView() {
		return slideBackIconView;
	}
}
