/*
 * Turns a drag on this button into a directional gesture. Every touch first goes to a
 * SlideBackViewHelper, then through a switch that records the press point and acts on release, and
 * last to a GestureDetector whose scroll callback raises or lowers slideOffset and sets isRun.
 * init builds one floating window tagged "arrow2" that holds the helper's icon view, and the
 * scroll callback and the release branch show, place and hide it by that tag. On an armed release
 * the press and release points are sorted into one of the direction constants. A rightward result
 * can advance the guide, store an action code, start RecentsService and call Vibrat.starttaiqi.
 */
package com.dalderen.qmp.views.myview;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.R;
import com.dalderen.qmp.listener.onGuideListener;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.UiHelper.MyViewHolder;
import com.dalderen.qmp.presenters.UiHelper.SlideBackViewHelper;
import com.dalderen.qmp.presenters.UiHelper.Vibrat;
import com.dalderen.qmp.presenters.service.RecentsService;
import com.dalderen.qmp.utils.SharedPre;
import com.dalderen.qmp.utils.ToastUtils;
import com.yhao.floatwindow.FloatWindow;

/**
 * The constants below are the codes getEventDirection returns; it returns -1 when it finds no
 * direction.
 */
@SuppressLint("AppCompatCustomView")
public class LeftLayout extends ImageButton {
    /**
     * 上移
     */
    public static final int EVENT_MOVE_UP = 1;

    /**
     * 右上滑
     */
    public static final int EVENT_MOVE_RIGHT_UP = 2;

    /**
     * 右滑
     */
    public static final int EVENT_MOVE_RIGHT = 3;

    /**
     * 右下滑
     */
    public static final int EVENT_MOVE_RIGHT_DOWN = 4;

    /**
     * 下移
     */
    public static final int EVENT_MOVE_DOWN = 5;

    /**
     * 左下滑
     */
    public static final int EVENT_MOVE_LEFT_DOWN = 6;

    /**
     * 左滑
     */
    public static final int EVENT_MOVE_LEFT = 7;

    /**
     * 左上滑
     */
    public static final int EVENT_MOVE_LEFT_UP = 8;
    private int firstX = 0;
    /**
     * The press point (x1, y1) is set on ACTION_DOWN and the release point (x2, y2) on ACTION_UP.
     * Both come from getX/getY, so they are in this view's own coordinates, and they are only
     * compared at release.
     */
    float x1, x2, y1, y2;
    private static final String TAG = "xinxi";
    SlideBackViewHelper slideBackViewHelper;
    /**
     * Set through setOnGuideListener and called with step 4 on a rightward armed release while the
     * stored guide value is 4.
     */
    onGuideListener listener;
    private Context context;

    /**
     * isRun is cleared on ACTION_DOWN and recomputed on each scroll. It decides whether ACTION_UP
     * may act at all.
     */
    boolean isUprun = false, isRun = true;
    /**
     * Built with the application context. It gets each event at the end of dispatchTouchEvent,
     * after the switch has already reset state for ACTION_DOWN.
     */
    private GestureDetector leftDetector = new GestureDetector(AppContext.getInstance(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector reports distanceX as previous minus current X, so zero or more means
            // the finger moved left or held still, and the offset shrinks. If it falls to 5 or
            // less, the gesture is disarmed and the offset snaps back to 0.
            if (distanceX >= 0) {
                slideOffset -= 3;
                if (slideOffset <= 5) {
                    isRun = false;
                    slideOffset = 0;
                } else {
                    if (FloatWindow.get("arrow2").getView().getVisibility() != View.VISIBLE) {
                        FloatWindow.get("arrow2").getView().setVisibility(View.VISIBLE);
                    }
                    isRun = true;
                    // An armed scroll only shows the arrow and pins it to x 0; it never moves it
                    // sideways.
                    FloatWindow.get("arrow2").updateX(0);
                }
            } else {
                // A rightward move adds 3 while the offset is under 50, so it tops out at 51. From
                // 0 it takes two rightward callbacks (0 to 3 to 6) before the offset passes 5 and
                // arms the gesture.
                if (slideOffset < 50)
                    slideOffset += 3;
                if (slideOffset <= 5) {
                    isRun = false;
                } else {
                    isRun = true;
                    if (FloatWindow.get("arrow2").getView().getVisibility() != View.VISIBLE)
                        FloatWindow.get("arrow2").getView().setVisibility(View.VISIBLE);
                    FloatWindow.get("arrow2").updateX(0);
                }
            }

            // SimpleOnGestureListener returns false here, and dispatchTouchEvent ignores the
            // detector's result in any case.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    });
    /**
     * Arming meter kept in steps of 3 between 0 and 51; any value above 5 means armed.
     */
    float slideOffset;
    int width;
    /**
     * Sector edges fall at 22.5, 67.5, 112.5 and 157.5 degrees, giving bands 45 degrees wide
     * centred on 0, 45, 90, 135 and 180.
     */
    private final float DEGREE_UNIT = 22.5F;

    public LeftLayout(Context context) {
        super(context);
        init(context);
    }

    public LeftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LeftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        width = context.getResources().getDisplayMetrics().widthPixels;

        ImageView view = new ImageView(AppContext.getInstance().getApplicationContext());

        view.setImageResource(R.mipmap.arrow);
        slideBackViewHelper = new SlideBackViewHelper(AppContext.getInstance().getApplicationContext(), Config.LEFT);
        // Every later FloatWindow.get in this class finds this window by the "arrow2" tag, so the
        // tag here and in each lookup must match.
        FloatWindow
                .with(AppContext.getInstance().getApplicationContext())
                .setView(slideBackViewHelper.getSlideBackIconView())
                .setY(0)
                .setX(0)
                .setHeight((int) slideBackViewHelper.getBackViewHeight())
                .setDesktopShow(true)
                .setTag("arrow2")
                .setMoveType(1)
                .build();
        slideBackViewHelper.setiFloatWindow(FloatWindow.get("arrow2"));
        // The arrow starts hidden, and only an armed scroll shows it.
        FloatWindow.get("arrow2").getView().setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The helper sees every event, including releases that return early below. Its
        // canExeTouchUpEvent answer gates the settings prompt, the stored action and the Vibrat
        // call.
        slideBackViewHelper.disposeEvent(event);
        switch (event.getAction()) {


            case MotionEvent.ACTION_DOWN:
                // Clears the previous gesture's offset and arming so an old drag cannot arm this one.
                slideOffset = 0;
                isRun = false;
                x1 = event.getX();
                y1 = event.getY();
                firstX = (int) event.getRawX();


                break;
            case MotionEvent.ACTION_UP:

                // The arrow is hidden on every release, armed or not.
                FloatWindow.get("arrow2").getView().setVisibility(View.GONE);
                MyViewHolder holder = new MyViewHolder(context);
                // This prompt does not depend on isRun, so even a tap can open the accessibility
                // settings. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not
                // an Activity.
                if (!holder.IsServiceRunning() && slideBackViewHelper.canExeTouchUpEvent()) {
                    ToastUtils.showLToast(context.getApplicationContext(), "开启全面屏手势");
                    Intent mIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
                // No scroll of this gesture took slideOffset past 5, so only the default dispatch runs.
                if (!isRun)
                    return super.dispatchTouchEvent(event);

                if (!isUprun) {
                    x2 = event.getX();
                    y2 = event.getY();
                    // The direction is judged only from the press point to the release point, not
                    // from the scroll path. For example, press (10, 10) and release (110, 20) give
                    // EVENT_MOVE_RIGHT.
                    int mode = getEventDirection(x1, y1, x2, y2);
                    // Only the three rightward codes act. Up, down, the leftward codes and -1 (a
                    // move too small to count) fall to default and do nothing.
                    switch (mode) {
                        case EVENT_MOVE_RIGHT:
                        case EVENT_MOVE_RIGHT_UP:
                        case EVENT_MOVE_RIGHT_DOWN: {
                            if (SharedPre.getInstance().getInt(Config.isGuide, 1) == 4 ) {
                                listener.onGuideStep(this, 4);
                            }
                            // The stored action runs only when the guide value is negative. The
                            // action code is read from the Config.LEFT key, with BACK as the default.
                            if (SharedPre.getInstance().getInt(Config.isGuide, 1) < 0 && slideBackViewHelper.canExeTouchUpEvent())
                                whichTouch(SharedPre.getInstance().getInt(Config.LEFT, Config.BACK));
                            // Unlike the stored action, the Vibrat call does not depend on the
                            // guide value, only on the helper allowing the release.
                            if (slideBackViewHelper.canExeTouchUpEvent())
                                Vibrat.starttaiqi(-1, AppContext.getInstance());

                            break;
                        }

                        default:
                            break;
                    }
                } else {
                    // Starts a fixed external activity in a new task. Any exception, such as the
                    // activity not being found, is swallowed.
                    try {
                        Intent intent = new Intent();
                        ComponentName compellationAc = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.setComponent(compellationAc);
                        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.intent.action.VIEW");
                        context.startActivity(intent);
                    } catch (Exception e) {

                    }
                }

                break;

            default:
                break;
        }


        // Both branches return the default dispatch, so the detector is called only for its effect
        // on slideOffset and isRun.
        if (leftDetector.onTouchEvent(event))
            return super.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public void setOnGuideListener(onGuideListener listener) {
        this.listener = listener;
    }

    /**
     * If the service check fails, this shows a toast but still goes on. The code reaches the
     * service only through Config.WHICHTOUCH, which is written before
     * RecentsService.startService(), since that call takes no argument.
     */
    private void whichTouch(int whichTouch) {


        MyViewHolder holder = new MyViewHolder(AppContext.getInstance());
        if (!holder.IsServiceRunning())

            ToastUtils.showToast(AppContext.getInstance(), "开启全面屏手势");

        SharedPre.getInstance().putInt(Config.WHICHTOUCH, whichTouch);
        RecentsService.startService();
    }




    /**
     * The angle is atan(dx / dy) in degrees, moved into 0 to 180 and measured from the vertical
     * axis. With screen y growing downward, a rightward move reads near 0 for down, 90 for right
     * and 180 for up; a leftward move reads the other way round. For example, dx 100 and dy -100
     * give -45, moved to 135, which is in 112.5 to 157.5 and returns EVENT_MOVE_RIGHT_UP.
     */
    private int getEventDirection(float x1, float y1, float x2, float y2) {
        double degrees = 0;
        // If dy is 0, the float division gives plus or minus infinity and the angle ends at 90, so
        // a flat move reads as pure right or left. If both are 0, the result is NaN, but the
        // dead-zone check returns first.
        double xielv = Math.atan((x2 - x1) / (y2 - y1));
        degrees = Math.toDegrees(xielv);
        if (degrees < 0) {
            degrees = degrees + 180;
        }
        //X轴的偏移量
        float changeX = x2 - x1;
        //Y轴的偏移量
        float changeY = y2 - y1;

        // Dead zone: a move under 3 pixels on both axes, such as dx 2 and dy 2, gets no direction.
        // One axis at 3 or more is enough to pass.
        if (Math.abs(changeX) < 3 && Math.abs(changeY) < 3)
            //偏移量过小，不响应
            return -1;

        if (x2 > x1) {
            //右滑
            if (degrees < DEGREE_UNIT)
                Log.d(TAG, "下 ：" + degrees);
            else if (degrees >= DEGREE_UNIT && degrees < DEGREE_UNIT * 3)
                Log.d(TAG, "右下 ：" + degrees);
            else if (degrees >= DEGREE_UNIT * 3 && degrees < DEGREE_UNIT * 5)
                Log.d(TAG, "右 ：" + degrees);
            else if (degrees >= DEGREE_UNIT * 5 && degrees < DEGREE_UNIT * 7)
                Log.d(TAG, "右上 ：" + degrees);
            else if (degrees >= DEGREE_UNIT * 7)
                Log.d(TAG, "上 ：" + degrees);
            else return -1;

            // The log chain above only reports the band; this expression returns the result using
            // the same boundaries.
            return degrees < DEGREE_UNIT ? EVENT_MOVE_DOWN : (degrees < DEGREE_UNIT * 3 ? EVENT_MOVE_RIGHT_DOWN : (degrees < DEGREE_UNIT * 5 ? EVENT_MOVE_RIGHT : (degrees < DEGREE_UNIT * 7 ? EVENT_MOVE_RIGHT_UP : EVENT_MOVE_UP)));
        } else if (x2 < x1) {
            //左滑
            if (degrees < DEGREE_UNIT)
                Log.d(TAG, "上 ：" + degrees);
            else if (degrees >= DEGREE_UNIT && degrees < DEGREE_UNIT * 3)
                Log.d(TAG, "左上 ：" + degrees);
            else if (degrees >= DEGREE_UNIT * 3 && degrees < DEGREE_UNIT * 5)
                Log.d(TAG, "左 ：" + degrees);
            else if (degrees >= DEGREE_UNIT * 5 && degrees < DEGREE_UNIT * 7)
                Log.d(TAG, "左下 ：" + degrees);
            else if (degrees >= DEGREE_UNIT * 7)
                Log.d(TAG, "下 ：" + degrees);
            else return -1;

            return degrees < DEGREE_UNIT ? EVENT_MOVE_UP : (degrees < DEGREE_UNIT * 3 ? EVENT_MOVE_LEFT_UP : (degrees < DEGREE_UNIT * 5 ? EVENT_MOVE_LEFT : (degrees < DEGREE_UNIT * 7 ? EVENT_MOVE_LEFT_DOWN : EVENT_MOVE_DOWN)));
        } else if (y2 > y1) {
            //下滑
            Log.d(TAG, "下 ：" + degrees);
            // When dx is exactly 0 the angle is 0 whatever the sign of dy, so the sign of dy alone
            // picks down or up.
            return EVENT_MOVE_DOWN;
        } else if (y2 < y1) {
            //上滑
            Log.d(TAG, "上 ：" + degrees);
            return EVENT_MOVE_UP;
        }

        return -1;

    }

    /**
     * Sorts the move exactly as the float overload does, using getX/getY of the two events as the
     * start and end points.
     */
    private int getEventDirection(MotionEvent preEvent, MotionEvent curEvent) {

        float x1 = preEvent.getX();
        float y1 = preEvent.getY();
        float x2 = curEvent.getX();
        float y2 = curEvent.getY();


        double degrees = 0;
        double xielv = Math.atan((x2 - x1) / (y2 - y1));
        degrees = Math.toDegrees(xielv);
        if (degrees < 0) {
            degrees = degrees + 180;
        }
        //X轴的偏移量
        float changeX = x2 - x1;
        //Y轴的偏移量
        float changeY = y2 - y1;

        if (Math.abs(changeX) < 3 && Math.abs(changeY) < 3)
            //偏移量过小，不响应
            return -1;

        if (x2 > x1) {
            //右滑
            if (degrees < DEGREE_UNIT)
                Log.d(TAG, "下 ：" + degrees);
            else if (degrees >= DEGREE_UNIT && degrees < DEGREE_UNIT * 3)
                Log.d(TAG, "右下 ：" + degrees);
            else if (degrees >= DEGREE_UNIT * 3 && degrees < DEGREE_UNIT * 5)
                Log.d(TAG, "右 ：" + degrees);
            else if (degrees >= DEGREE_UNIT * 5 && degrees < DEGREE_UNIT * 7)
                Log.d(TAG, "右上 ：" + degrees);
            else if (degrees >= DEGREE_UNIT * 7)
                Log.d(TAG, "上 ：" + degrees);
            else return -1;

            return degrees < DEGREE_UNIT ? EVENT_MOVE_DOWN : (degrees < DEGREE_UNIT * 3 ? EVENT_MOVE_RIGHT_DOWN : (degrees < DEGREE_UNIT * 5 ? EVENT_MOVE_RIGHT : (degrees < DEGREE_UNIT * 7 ? EVENT_MOVE_RIGHT_UP : EVENT_MOVE_UP)));
        } else if (x2 < x1) {
            //左滑
            if (degrees < DEGREE_UNIT)
                Log.d(TAG, "上 ：" + degrees);
            else if (degrees >= DEGREE_UNIT && degrees < DEGREE_UNIT * 3)
                Log.d(TAG, "左上 ：" + degrees);
            else if (degrees >= DEGREE_UNIT * 3 && degrees < DEGREE_UNIT * 5)
                Log.d(TAG, "左 ：" + degrees);
            else if (degrees >= DEGREE_UNIT * 5 && degrees < DEGREE_UNIT * 7)
                Log.d(TAG, "左下 ：" + degrees);
            else if (degrees >= DEGREE_UNIT * 7)
                Log.d(TAG, "下 ：" + degrees);
            else return -1;

            return degrees < DEGREE_UNIT ? EVENT_MOVE_UP : (degrees < DEGREE_UNIT * 3 ? EVENT_MOVE_LEFT_UP : (degrees < DEGREE_UNIT * 5 ? EVENT_MOVE_LEFT : (degrees < DEGREE_UNIT * 7 ? EVENT_MOVE_LEFT_DOWN : EVENT_MOVE_DOWN)));
        } else if (y2 > y1) {
            //下滑
            Log.d(TAG, "下 ：" + degrees);
            return EVENT_MOVE_DOWN;
        } else if (y2 < y1) {
            //上滑
            Log.d(TAG, "上 ：" + degrees);
            return EVENT_MOVE_UP;
        }

        return -1;

    }

}
