/*
 * Turns a touch strip on the right screen edge into a swipe trigger with a floating arrow window
 * tagged "arrow1". Each touch goes first to a SlideBackViewHelper, then through a switch on down
 * and up, then to a GestureDetector. Down resets the slide offset and clears isRun. Each scroll
 * moves the offset by 3 pixels, and the arrow shows and isRun is set only while the offset is past
 * a threshold. On up the arrow hides and, if isRun is set, the swipe is sorted into one of eight
 * directions; a leftward one can advance the guide or store an action and start RecentsService.
 */
package com.dalderen.qmp.views.myview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.listener.onGuideListener;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.UiHelper.MyViewHolder;
import com.dalderen.qmp.presenters.UiHelper.SlideBackViewHelper;
import com.dalderen.qmp.presenters.UiHelper.Vibrat;
import com.dalderen.qmp.presenters.service.RecentsService;
import com.dalderen.qmp.utils.SharedPre;
import com.dalderen.qmp.utils.ToastUtils;
import com.dalderen.qmp.utils.Util;
import com.yhao.floatwindow.FloatWindow;

/**
 * Touches are handled in dispatchTouchEvent, so this code sees each event before the ImageButton's
 * own handling, which still runs through super.
 */
public class RightLayout extends ImageButton {

    private Context context;

    private GestureDetector rightDetector;
    onGuideListener listener;
    float x1;
    float x2;

    float y1;
    float y2;

    /**
     * Screen-space X of the down event, unlike x1 and x2, which are relative to this view.
     */
    private int firstX = 0;

    /**
     * Working position that the scroll callback moves 3 pixels per event; it is only compared
     * against screen-width thresholds and is never drawn.
     */
    int slideOffset;
    SlideBackViewHelper slideBackViewHelper;
    int width;

    private static final String TAG = "xinxi";

    /**
     * Direction codes 1 to 8 run clockwise starting from up; getEventDirection returns one of
     * them, or -1 for a move under 3 pixels.
     */
    public static final int EVENT_MOVE_UP = 1;
    public static final int EVENT_MOVE_RIGHT_UP = 2;
    public static final int EVENT_MOVE_RIGHT = 3;
    public static final int EVENT_MOVE_RIGHT_DOWN = 4;
    public static final int EVENT_MOVE_DOWN = 5;
    public static final int EVENT_MOVE_LEFT_DOWN = 6;

    public static final int EVENT_MOVE_LEFT = 7;
    public static final int EVENT_MOVE_LEFT_UP = 8;
    /**
     * Starts false; when true, an up event launches the fixed URI below instead of classifying the
     * swipe.
     */
    boolean isUprun=false;
    boolean isRun=true;
    /**
     * Half of a 45 degree sector, so each direction owns a 45 degree band centred on a multiple of
     * 45 degrees.
     */
    private final float DEGREE_UNIT = 22.5f; //八个方向基准

    public RightLayout(Context context) {
        super(context);
        init(context);
    }

    public RightLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context=context;
        width = context.getResources().getDisplayMetrics().widthPixels;
        rightDetector = new GestureDetector(AppContext.getInstance(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Log.i(TAG, distanceX + ""); //zuo +,you -

                // distanceX is the previous X minus the current X, so a positive value means the
                // finger moved left and the offset drops by 3.
                if (distanceX > 0) {
                    slideOffset = slideOffset - 3;
                    // Example with a 1080 pixel screen: down sets the offset to 1047 and the
                    // threshold is 1047.6 - 8 = 1039.6; leftward steps give 1044 and 1041 (isRun
                    // stays false), then 1038, which sets isRun and shows the arrow.
                    if (slideOffset >= Util.getScreenWidth(context) * 0.97 - 8) {
                        isRun = false;
                    } else {
                        if (FloatWindow.get("arrow1").getView().getVisibility() != View.VISIBLE)
                            FloatWindow.get("arrow1").getView().setVisibility(View.VISIBLE);
                        // Floors the offset at screen width minus 100 (980 on a 1080 screen), so a
                        // long leftward drag cannot push it further away.
                        if (slideOffset <= Util.getScreenWidth(context) - 100)
                            slideOffset = Util.getScreenWidth(context) - 100;

                        isRun = true;
                    }
                } else {
                    // Rightward steps add 3 with no ceiling; from 1038 one step reaches 1041, at
                    // or above 1039.6, which clears isRun so releasing there does nothing.
                    slideOffset = slideOffset + 3;
                    if (slideOffset >= Util.getScreenWidth(context) * 0.97 - 8) {
                        isRun = false;
                    } else {
                        if (FloatWindow.get("arrow1").getView().getVisibility() != View.VISIBLE)
                            FloatWindow.get("arrow1").getView().setVisibility(View.VISIBLE);

                        isRun = true;
                    }
                }
                // Returns the default listener result, so the value dispatchTouchEvent gets from
                // the detector has no effect on what it returns.
                return super.onScroll(e1, e2, distanceX, distanceY);
            }


            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        Log.i(TAG, "init");
        slideBackViewHelper = new SlideBackViewHelper(AppContext.getInstance().getApplicationContext(), Config.RIGHT);
        // The window starts at 97% of the screen width, the same point ACTION_DOWN resets
        // slideOffset to, and it can show on the desktop.
        FloatWindow
                .with(AppContext.getInstance().getApplicationContext())
                .setView(slideBackViewHelper.getSlideBackIconView()) //设置浮窗视图
                .setY(0) //设置浮窗Y轴位置
                .setX((int) (Util.getScreenWidth(context) * 0.97))
                .setHeight((int) slideBackViewHelper.getBackViewHeight())//设置浮窗高
                .setDesktopShow(true)
                .setTag("arrow1")
                .setMoveType(1)
                .build();
        // The helper gets the window before it is hidden, so it can drive the arrow's view during
        // later events.
        slideBackViewHelper.setiFloatWindow(FloatWindow.get("arrow1"));
        FloatWindow.get("arrow1").getView().setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the helper first, including the up event that returns early below.
        slideBackViewHelper.disposeEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = ev.getX();
                y1 = ev.getY();
                firstX = (int) ev.getRawX();
                // Starting at 97% of the width places the offset 8 pixels outside the threshold
                // the scroll callback uses, so at least three leftward scroll steps are needed
                // before isRun is set.
                slideOffset = (int) (Util.getScreenWidth(context) * 0.97);
                isRun = false;
                break;
            case MotionEvent.ACTION_UP:
                FloatWindow.get("arrow1").getView().setVisibility(View.GONE);
                // This check runs on every up event, before the isRun test, so the accessibility
                // settings screen can open even when no swipe counted.
                if (!new MyViewHolder(context).IsServiceRunning()&&slideBackViewHelper.canExeTouchUpEvent()) {
                    ToastUtils.showLToast(context.getApplicationContext(),"开启全面屏手势");
                    Intent intent=new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
                // isRun holds the value this gesture's last scroll gave it, false if none came.
                if(!isRun) return super.dispatchTouchEvent(ev);
               if (isUprun==false) {
                   x2 = ev.getX();
                   y2 = ev.getY();
                   // The direction comes from the down and up points, not from the scroll path, so
                   // a swipe that wanders back still counts by its net movement.
                   int direction = getEventDirection(x1, y1, x2, y2);
                   switch (direction) {
                       case RightLayout.EVENT_MOVE_LEFT:
                       case RightLayout.EVENT_MOVE_LEFT_UP:
                       case RightLayout.EVENT_MOVE_LEFT_DOWN:
                           // A guide value of 4 or 5 (the default is 1 when unset) reports step 5
                           // to the listener on any leftward swipe.
                           if (SharedPre.getInstance().getInt(Config.isGuide, 1) == 5 || SharedPre.getInstance().getInt(Config.isGuide, 1) == 4)
                               listener.onGuideStep(this, 5);
                           // The stored action runs only when the guide value is negative and the
                           // helper allows up events; it defaults to Config.BACK.
                           if (SharedPre.getInstance().getInt(Config.isGuide, 1) < 0&&slideBackViewHelper.canExeTouchUpEvent()) {
                               whichTouch(SharedPre.getInstance().getInt(Config.RIGHT, Config.BACK));
                               Log.i("ACTION_UP", "whichTouch");
                           }
                           if(slideBackViewHelper.canExeTouchUpEvent())
                           Vibrat.starttaiqi(-1,AppContext.getInstance());
                           break;

                   }
               }
               else
               {
                   //打开支付宝
                   try {
                       // Any exception from starting the view intent, such as no app to handle the
                       // URI, is caught and ignored.
                       Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
                       Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       context.startActivity(intent);


                   }catch (Exception e){

                   }

               }

                break;
        }
        // The detector sees every event except an up that returned early above; both branches
        // return the same super result.
        if (rightDetector.onTouchEvent(ev))
            return super.dispatchTouchEvent(ev);
        else
            return super.dispatchTouchEvent(ev);
    }

    public void setOnGuideListener(onGuideListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a toast if the service is not running, but still stores the action under
     * Config.WHICHTOUCH before starting RecentsService.
     */
    private void whichTouch(int whichTouch) {
        if (!new MyViewHolder(AppContext.getInstance()).IsServiceRunning()){
           ToastUtils.showToast(AppContext.getInstance(),"开启全面屏手势");
        }
        SharedPre.getInstance().putInt(Config.WHICHTOUCH, whichTouch);
        RecentsService.startService();
    }

    /**
     * 根据手指滑动起始点的位置坐标计算其滑动方向
     *
     * @return 滑动的方向
     */
    private int getEventDirection(float x1, float y1, float x2, float y2) {

        float moveX = x2 - x1;
        float moveY = y2 - y1;

        // atan(dx/dy) measures the angle from the vertical axis; with dy of 0 the ratio is
        // infinite and the angle becomes 90 or -90 degrees.
        double tan1 = moveX / moveY;
        double temp1 = Math.toDegrees(Math.atan(tan1));

        // Folding negative angles by 180 puts every angle in the range 0 to 180, and the sign of
        // dx then picks the half-plane.
        if (temp1 < 0) {
            temp1 = temp1 + 180;
        }

        // Moves under 3 pixels on both axes return -1, which also covers the not-a-number angle
        // from a zero move.
        if (Math.abs(moveX) >= 3 || Math.abs(moveY) >= 3 ){
            if (x2 > x1) { //拉向右侧

                // Example for a rightward move: dx 100, dy -100 gives -45 degrees, folded to 135,
                // which falls between 112.5 and 157.5, so the result is RIGHT_UP.
                if (temp1 < DEGREE_UNIT) {
                    Log.d(TAG, "下 ：" + temp1);
                    return RightLayout.EVENT_MOVE_DOWN;
                } else if (temp1 >= DEGREE_UNIT && temp1 < DEGREE_UNIT * 3) {
                    Log.d(TAG, "右下 ：" + temp1);
                    return RightLayout.EVENT_MOVE_RIGHT_DOWN;
                } else if (temp1 >= DEGREE_UNIT * 3 && temp1 < DEGREE_UNIT * 5) {
                    Log.d(TAG, "右 ：" + temp1);
                    return RightLayout.EVENT_MOVE_RIGHT;
                } else if (temp1 >= DEGREE_UNIT * 5 && temp1 < DEGREE_UNIT * 7) {
                    Log.d(TAG, "右上 ：" + temp1);
                    return RightLayout.EVENT_MOVE_RIGHT_UP;
                } else if (temp1 >= DEGREE_UNIT * 7) {
                    Log.d(TAG, "上 ：" + temp1);
                    return RightLayout.EVENT_MOVE_UP;
                } else {
                    return -1;
                }

            } else if (x2 < x1) { //左滑

                // Example for a leftward move: dx -100, dy -10 gives atan(10), about 84.3 degrees,
                // which falls between 67.5 and 112.5, so the result is LEFT.
                if (temp1 < DEGREE_UNIT) {
                    Log.d(TAG, "上 ：" + temp1);
                    return RightLayout.EVENT_MOVE_UP;
                } else if (temp1 >= DEGREE_UNIT && temp1 < DEGREE_UNIT * 3) {
                    Log.d(TAG, "左上 ：" + temp1);
                    return RightLayout.EVENT_MOVE_LEFT_UP;
                } else if (temp1 >= DEGREE_UNIT * 3 && temp1 < DEGREE_UNIT * 5) {
                    Log.d(TAG, "左 ：" + temp1);
                    return RightLayout.EVENT_MOVE_LEFT;
                } else if (temp1 >= DEGREE_UNIT * 5 && temp1 < DEGREE_UNIT * 7) {
                    Log.d(TAG, "左下 ：" + temp1);
                    return RightLayout.EVENT_MOVE_LEFT_DOWN;
                } else if (temp1 >= DEGREE_UNIT * 7) {
                    Log.d(TAG, "下 ：" + temp1);
                    return RightLayout.EVENT_MOVE_DOWN;
                } else {
                    return -1;
                }

            } else if (y2 > y1) { //拉向下侧
                // Reached only when dx is exactly 0, so the sign of dy alone decides between down
                // and up.
                Log.d(TAG, "下 ：" + temp1);
                return RightLayout.EVENT_MOVE_DOWN;

            } else if (y2 < y1) {//拉向上侧

                Log.d(TAG, "上 ：" + temp1);
                return RightLayout.EVENT_MOVE_UP;
            } else {
                return -1;
            }
        }
        else return -1;

    }

    /**
     * Reads the view-relative X and Y of the two events and sorts them with the same angle bands
     * and 3 pixel threshold as the coordinate version above.
     */
    private int getEventDirection(MotionEvent e1, MotionEvent e2) {
        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();

        float moveX = x2 - x1;
        float moveY = y2 - y1;

        double tan1 = moveX / moveY;
        double temp1 = Math.toDegrees(Math.atan(tan1));

        if (temp1 < 0) {
            temp1 = temp1 + 180;
        }

        if (Math.abs(moveX) >= 3 || Math.abs(moveY) >= 3) {
            if (x2 > x1) { //拉向右侧

                if (temp1 < DEGREE_UNIT) {
                    Log.d(TAG, "下 ：" + temp1);
                    return RightLayout.EVENT_MOVE_DOWN;
                } else if (temp1 >= DEGREE_UNIT && temp1 < DEGREE_UNIT * 3) {
                    Log.d(TAG, "右下 ：" + temp1);
                    return RightLayout.EVENT_MOVE_RIGHT_DOWN;
                } else if (temp1 >= DEGREE_UNIT * 3 && temp1 < DEGREE_UNIT * 5) {
                    Log.d(TAG, "右 ：" + temp1);
                    return RightLayout.EVENT_MOVE_RIGHT;
                } else if (temp1 >= DEGREE_UNIT * 5 && temp1 < DEGREE_UNIT * 7) {
                    Log.d(TAG, "右上 ：" + temp1);
                    return RightLayout.EVENT_MOVE_RIGHT_UP;
                } else if (temp1 >= DEGREE_UNIT * 7) {
                    Log.d(TAG, "上 ：" + temp1);
                    return RightLayout.EVENT_MOVE_UP;
                } else {
                    return -1;
                }

            } else if (x2 < x1) { //拉向左侧

                if (temp1 < DEGREE_UNIT) {
                    Log.d(TAG, "上 ：" + temp1);
                    return RightLayout.EVENT_MOVE_UP;
                } else if (temp1 >= DEGREE_UNIT && temp1 < DEGREE_UNIT * 3) {
                    Log.d(TAG, "左上 ：" + temp1);
                    return RightLayout.EVENT_MOVE_LEFT_UP;
                } else if (temp1 >= DEGREE_UNIT * 3 && temp1 < DEGREE_UNIT * 5) {
                    Log.d(TAG, "左 ：" + temp1);
                    return RightLayout.EVENT_MOVE_LEFT;
                } else if (temp1 >= DEGREE_UNIT * 5 && temp1 < DEGREE_UNIT * 7) {
                    Log.d(TAG, "左下 ：" + temp1);
                    return RightLayout.EVENT_MOVE_LEFT_DOWN;
                } else if (temp1 >= DEGREE_UNIT * 7) {
                    Log.d(TAG, "下 ：" + temp1);
                    return RightLayout.EVENT_MOVE_DOWN;
                } else {
                    return -1;
                }

            } else if (y2 > y1) { //拉向下侧
                Log.d(TAG, "下 ：" + temp1);
                return RightLayout.EVENT_MOVE_DOWN;
            } else if (y2 < y1) {//拉向上侧
                Log.d(TAG, "上 ：" + temp1);
                return RightLayout.EVENT_MOVE_UP;
            } else {
                return -1;
            }
        }
        else return  -1;
    }
}
