/*
 * Turns touch gestures on this ImageButton into numbered actions. dispatchTouchEvent records where
 * each press starts and resets per-gesture state on ACTION_DOWN, handles release on ACTION_UP, and
 * then passes every event to a GestureDetector whose long-press, double-tap, scroll and fling
 * callbacks choose an action code from SharedPre settings. whichTouch stores the chosen code under
 * Config.WHICHTOUCH and starts RecentsService, so every gesture ends up going through that one
 * call. During an upward drag, the width of the R.id.xian view in the Config.BOTTOM float window
 * shrinks with distance and is restored on a pause or on release. Most branches are gated by
 * DeviceUtils.isVip on a decrypted Config.isVIP string and by Config.isGuide; the guide steps are
 * reported to an onGuideListener.
 */
package com.dalderen.qmp.views.myview;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.R;
import com.dalderen.qmp.listener.onGuideListener;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.UiHelper.MyViewHolder;
import com.dalderen.qmp.presenters.UiHelper.Vibrat;
import com.dalderen.qmp.presenters.service.RecentsService;
import com.dalderen.qmp.utils.DeviceUtils;
import com.dalderen.qmp.utils.RSAUtil;
import com.dalderen.qmp.utils.SharedPre;
import com.dalderen.qmp.utils.ToastUtils;
import com.yhao.floatwindow.FloatWindow;

import java.security.PrivateKey;

/**
 * The fields below hold per-gesture state shared by dispatchTouchEvent and the detector callbacks.
 * ACTION_DOWN resets them, so a new gesture never inherits values from the previous one.
 */
@SuppressLint("AppCompatCustomView")
public class MyImageButton extends ImageButton {
    /**
     * Raw screen coordinates of ACTION_DOWN. firstY is the reference point for every
     * upward-distance test in onScroll and ACTION_UP.
     */
    private int firstX=0;
    private int firstY=0;
    private int lastX;
    /**
     * Raw Y of the latest scroll event. It is set only inside onScroll's hover branch, and the
     * width calculation in that same branch reads it.
     */
    private int lastY;
    /**
     * The R.id.xian view of the Config.BOTTOM float window, looked up again on every ACTION_DOWN.
     * onFling runs its direction actions only while this is non-null.
     */
    View touchview=null;
    /**
     * True while the drag is past WHICHSTATE upward, so crossing the threshold calls
     * Vibrat.starttaiqi once on the way up and once on the way back.
     */
    boolean isrun=false;
    /**
     * Transitions: ACTION_DOWN sets 0; a slow scroll past the threshold sets 1; a fast one sets 2;
     * the hover timer firing while still at 1 sets 3; a release in hover mode sets 4. Once the
     * state is 3, onScroll, onFling and ACTION_UP all skip their actions.
     */
    int isupstop=0;//0正常  1悬停   2只变形不触发  3触发  4抬起
    onGuideListener listener;
    /**
     * Latest scroll delta from onScroll. GestureDetector reports it as the previous Y minus the
     * current Y, so it is positive while the finger moves up. ACTION_UP compares it with 10 to
     * tell a resting finger from a moving one.
     */
    float distanceY=0;
    float velocityY=0;
    private  Context context;
    /**
     * Example: raw Y dropping from 1800 at press to 1350 is a travel of 450, which is more than
     * 400, so the drag counts as past the threshold.
     */
    public static final int WHICHSTATE = 400;//作为距离标准，上滑触发值
    public static final int EVENT_MOVE_UP = 1;//滑动类型，上移
    public static final int EVENT_MOVE_RIGHT_UP = 2;//滑动类型，右上移
    public static final int EVENT_MOVE_RIGHT = 3;//滑动类型，右移
    public static final int EVENT_MOVE_RIGHT_DOWN = 4;//滑动类型，右下移
    public static final int EVENT_MOVE_DOWN = 5;//滑动类型，下移
    public static final int EVENT_MOVE_LEFT_DOWN = 6;//滑动类型，左下移
    public static final int EVENT_MOVE_LEFT = 7;//滑动类型，左移
    public static final int EVENT_MOVE_LEFT_UP = 8;//滑动类型，左上移
    private static final String TAG = "xinxi";
    //用于判断滑动的方向(UP,DOWN...)与方向角度的容差的度数；45/2的原因是因为分成8个区间
    private final float DEGREE_UNIT=45/2f;
    /**
     * Parsed once in init. Every VIP check passes it to RSAUtil.decryptedToStrByPrivate together
     * with the stored Config.isVIP string, or the inline default when that key is unset.
     */
    private PrivateKey privateKey;

    /**
     * Built at field initialisation with the application context from AppContext. Its callbacks
     * read and write the outer fields, which is why dispatchTouchEvent runs its own switch before
     * handing the event to the detector.
     */
    private GestureDetector mDetector =new GestureDetector(AppContext.getInstance(), new GestureDetector.SimpleOnGestureListener()
                                                       {
                                                        @Override
                                                        public void onLongPress(MotionEvent e) {
                                                            super.onLongPress(e);
                                                            // On long press, Vibrat.starttaiqi is always called,
                                                            // before any setting is checked.
                                                            Vibrat.starttaiqi(-1,context);
                                                            MyViewHolder myViewHolder = new MyViewHolder(context);
                                                            // If MyViewHolder reports the service as not
                                                            // running, a toast is shown and the accessibility
                                                            // settings screen opens. FLAG_ACTIVITY_NEW_TASK is
                                                            // needed because the stored context need not be an
                                                            // Activity.
                                                            if(!MyViewHolder.IsServiceRunning()){
                                                                ToastUtils.showLToast(context.getApplicationContext(),"开启全面屏手势");

                                                                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                context.startActivity(intent);
                                                            }
                                                            // The long-press action fires only when isGuide is
                                                            // below 0. The default of 1 means an unset guide
                                                            // blocks it. When Config.LONGCLICK is unset,
                                                            // Config.DISAPPEAR is used.
                                                            if(SharedPre.getInstance().getInt(Config.isGuide,1)<0) {
                                                                whichTouch(SharedPre.getInstance().getInt(Config.LONGCLICK, Config.DISAPPEAR));
                                                            }

                                                        }

                                                        @Override
                                                        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                                                            Log.i("xinxi1",""+distanceY);
                                                            // These totals cover the whole gesture; ACTION_UP
                                                            // only logs their average.
                                                            scrollCount++;//滑动次数
                                                            scrollDistanceSum += distanceY;//滑动距离总和
                                                            // The hover and width-tracking logic below runs only
                                                            // when the VIP check passes.
                                                            if (DeviceUtils.isVip(RSAUtil.decryptedToStrByPrivate(SharedPre.getInstance().getString(Config.isVIP,"X/4KKTNbiW2O8r/+gCHoD5qrRyL228wuvWdj+6lHJq4yGDylMNpsz/dE/EUfJl5g8UDknka4yTLfXvHGWP13HxLXJbfsaFJ/+wdSCv1XTMuZ+ogp9sWcvPYwz+tsFG/YbLsmXW75dHtAj11GCJyLgIeKrUTrCxhpslG7a3I/h6Hc7aw0S5jIA6vyJdwUY4/PZah06InW3k5g3EQxlG1lT6zJvptFzAw37fTRT+BQvEO5E8U2nrntpBYHuKV35NCyJ3NNmwOOCgDKXsMu5vu7oYEmsdnje0pV3QVfpUwMHqufBGBeBk0qDPIFGXab4jiM6oTsKOoLsvmN15Mk4PuIWZ=="),privateKey))){
                                                                // It also needs the Config.isupStop switch turned
                                                                // on, isGuide at or below 0 (note <=, unlike the < 0
                                                                // used elsewhere), and no hover action already fired
                                                                // in this gesture.
                                                                if(SharedPre.getInstance().getBoolean(Config.isupStop,false)&&SharedPre.getInstance().getInt(Config.isGuide,1)<=0&&isupstop!=3) {
                                                                    MyImageButton.this.distanceY=distanceY;
                                                                    lastY = (int) e2.getRawY();

                                                                    // firstY - lastY is the upward travel in raw pixels
                                                                    // since the press; it is negative when the finger is
                                                                    // below its start point.
                                                                    if(firstY!= lastY){
                                                                        if(firstY- lastY >WHICHSTATE){
                                                                            // Past the threshold, a per-event movement of at
                                                                            // most 8.5 px counts as a pause: the state becomes 1
                                                                            // and a 200 ms check is scheduled. Example: at 450
                                                                            // px up, moving 3 px per event, the state becomes 1;
                                                                            // a later 20 px step sets it to 2, and the pending
                                                                            // check then does nothing.
                                                                            if(isupstop==2||isupstop==0)
                                                                                if(Math.abs(distanceY)<=8.5&&isupstop!=3){
                                                                                    isupstop=1;
                                                                                    new Handler(new Handler.Callback() {
                                                                                        @Override
                                                                                        public boolean handleMessage(Message message) {

                                                                                            return false;
                                                                                        }
                                                                                    }).postDelayed(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            // The delayed check acts only if the state is still
                                                                                            // 1, so faster movement (2), a release (4) or a new
                                                                                            // press (0) in the meantime stops it.
                                                                                            if(isupstop==1) {
                                                                                                Log.i("xinxi", "悬停");

                                                                                                if (FloatWindow.get(Config.BOTTOM) != null && FloatWindow.get(Config.BOTTOM).getView() != null) {
                                                                                                    // The xian view is restored to its full width
                                                                                                    // (Config.WIDTH, default 425) before the
                                                                                                    // Config.upStop action fires (default
                                                                                                    // Config.recents). Setting the state to 3 then
                                                                                                    // blocks the fling and release actions for the rest
                                                                                                    // of this gesture.
                                                                                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) FloatWindow.get(Config.BOTTOM).getView().findViewById(R.id.xian).getLayoutParams();
                                                                                                    params.width = SharedPre.getInstance().getInt(Config.WIDTH, 425);
                                                                                                    FloatWindow.get(Config.BOTTOM).getView().findViewById(R.id.xian).setLayoutParams(params);
                                                                                                    whichTouch(SharedPre.getInstance().getInt(Config.upStop,Config.recents));
                                                                                                    isupstop=3;
                                                                                                    return;

                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    },200);
                                                                                }
                                                                            // Fast movement past the threshold switches the
                                                                            // state to 2 unless the hover action has already
                                                                            // fired.
                                                                            if(Math.abs(distanceY)>8.5&&isupstop!=3) {
                                                                                isupstop = 2;
                                                                            }
                                                                            // Only the first event past the threshold calls
                                                                            // starttaiqi; isrun suppresses repeats until the
                                                                            // finger drops back under the threshold.
                                                                            if(!isrun) {
                                                                                Vibrat.starttaiqi(-1, context);
                                                                                isrun=true;
                                                                            }
                                                                        }else{
                                                                            // Dropping back under the threshold after having
                                                                            // crossed it calls starttaiqi again, unless the
                                                                            // state is still 0.
                                                                            if(isrun&&isupstop!=0){
                                                                                Vibrat.starttaiqi(-1,context);
                                                                            }
                                                                            isrun=false;
                                                                        }

                                                                        }



                                                            // distanceY < 0 means the finger moved down since
                                                            // the last event. The width is (1 - p/100 + 0.35) ×
                                                            // WIDTH, where p = (firstY - lastY) × 100 /
                                                            // WHICHSTATE in integer division. Example: 200 px up
                                                            // gives p = 50, a factor of 0.85 and 361 of 425. The
                                                            // condition limits this to travel under 390 px.
                                                            if(distanceY<0){
                                                                if(lastY-10>firstY -WHICHSTATE){

                                                                    // Float.valueOf wraps an int that has already been
                                                                    // truncated, so p moves in whole percent steps. At
                                                                    // 389 px, p = 97, the factor is 0.38 and the width
                                                                    // is 161.
                                                                    setViewSize(FloatWindow.get(Config.BOTTOM).getView().findViewById(R.id.xian), (int) ((1.0f- Float.valueOf(((firstY- lastY)*100)/WHICHSTATE)/100f+0.35)* SharedPre.getInstance().getInt(Config.WIDTH,425)),0);

                                                                }
                                                            }else{
                                                                // When the finger is moving up or resting, p must
                                                                // also be positive, which requires at least 4 px of
                                                                // upward travel. 0 px would otherwise give 1.35 ×
                                                                // 425 = 573.
                                                                if(lastY-10>firstY -WHICHSTATE&&Float.valueOf(((firstY- lastY)*100)/WHICHSTATE)>0) {
                                                                    setViewSize(FloatWindow.get(Config.BOTTOM).getView().findViewById(R.id.xian), (int) ((1.0f- Float.valueOf(((firstY- lastY)*100)/WHICHSTATE)/100f+0.35)* SharedPre.getInstance().getInt(Config.WIDTH,425)),0);

                                                                }
                                                            }
                                                                }
                                                            }

                                                            return super.onScroll(e1, e2, distanceX, distanceY);
                                                        }

                                                        @Override
                                                        public boolean onDoubleTap(MotionEvent e) {
                                                            //判断开启手势引导，如果开启则不可用手势
                                                            if (DeviceUtils.isVip(RSAUtil.decryptedToStrByPrivate(SharedPre.getInstance().getString(Config.isVIP,"X/4KKTNbiW2O8r/+gCHoD5qrRyL228wuvWdj+6lHJq4yGDylMNpsz/dE/EUfJl5g8UDknka4yTLfXvHGWP13HxLXJbfsaFJ/+wdSCv1XTMuZ+ogp9sWcvPYwz+tsFG/YbLsmXW75dHtAj11GCJyLgIeKrUTrCxhpslG7a3I/h6Hc7aw0S5jIA6vyJdwUY4/PZah06InW3k5g3EQxlG1lT6zJvptFzAw37fTRT+BQvEO5E8U2nrntpBYHuKV35NCyJ3NNmwOOCgDKXsMu5vu7oYEmsdnje0pV3QVfpUwMHqufBGBeBk0qDPIFGXab4jiM6oTsKOoLsvmN15Mk4PuIWZ=="),privateKey))
                                                                    && SharedPre.getInstance().getInt(Config.isGuide,1)<0) {
                                                                // A double tap acts only with VIP and a finished
                                                                // guide (isGuide < 0). When Config.TWOCLICK is
                                                                // unset, Config.SUOPING is used.
                                                                whichTouch(SharedPre.getInstance().getInt(Config.TWOCLICK, Config.SUOPING));
                                                                Vibrat.starttaiqi(-1,context);
                                                            }
                                                            return super.onDoubleTap(e);
                                                        }

                                                        @Override
                                                        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                                                           Log.i("xinxi1","速度 "+velocityY);
                                                            // Stored but reset on every press; the decision
                                                            // below depends only on the direction.
                                                            MyImageButton.this.velocityY=velocityY;
                                                            // The direction comes from the view-local
                                                            // coordinates of the down event and the current
                                                            // event, so any move of at least 3 px on either axis
                                                            // yields one of the eight codes.
                                                            int eventDirection = getEventDirection(e1, e2);
                                                            Log.i("xinxi1","eventDirection "+eventDirection);
                                                            MyViewHolder myViewHolder = new MyViewHolder(context);
                                                            if(!MyViewHolder.IsServiceRunning()){
                                                                ToastUtils.showLToast(context.getApplicationContext(),"开启全面屏手势");

                                                                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                context.startActivity(intent);
                                                            }
                                                            // Direction actions need the float-window view found
                                                            // on ACTION_DOWN and no hover action already fired.
                                                            // Otherwise the fling falls through to the default
                                                            // handling.
                                                            if(touchview!=null&&isupstop!=3) {
                                                                switch (eventDirection) {
                                                                    case EVENT_MOVE_UP:
                                                                    case EVENT_MOVE_RIGHT_UP:
                                                                    case EVENT_MOVE_LEFT_UP:
                                                                        // With hover mode on, VIP and a finished guide, an
                                                                        // upward fling longer than WHICHSTATE in view-local
                                                                        // Y returns without an action. ACTION_UP, which
                                                                        // dispatchTouchEvent handles before the detector
                                                                        // sees the same event, has already acted on such
                                                                        // long swipes.
                                                                        if (DeviceUtils.isVip(RSAUtil.decryptedToStrByPrivate(SharedPre.getInstance().getString(Config.isVIP, "X/4KKTNbiW2O8r/+gCHoD5qrRyL228wuvWdj+6lHJq4yGDylMNpsz/dE/EUfJl5g8UDknka4yTLfXvHGWP13HxLXJbfsaFJ/+wdSCv1XTMuZ+ogp9sWcvPYwz+tsFG/YbLsmXW75dHtAj11GCJyLgIeKrUTrCxhpslG7a3I/h6Hc7aw0S5jIA6vyJdwUY4/PZah06InW3k5g3EQxlG1lT6zJvptFzAw37fTRT+BQvEO5E8U2nrntpBYHuKV35NCyJ3NNmwOOCgDKXsMu5vu7oYEmsdnje0pV3QVfpUwMHqufBGBeBk0qDPIFGXab4jiM6oTsKOoLsvmN15Mk4PuIWZ=="), privateKey))
                                                                                && SharedPre.getInstance().getBoolean(Config.isupStop, false) && SharedPre.getInstance().getInt(Config.isGuide, 1) < 0 && (e1.getY() - e2.getY() > WHICHSTATE)) {

                                                                            return super.onFling(e1, e2, velocityX, velocityY);
                                                                        }
                                                                        // Guide step 1 is reported only while isGuide is
                                                                        // exactly 1 and the service is running.
                                                                        if (SharedPre.getInstance().getInt(Config.isGuide, 1) == 1) {
                                                                            MyViewHolder myViewHolder1 = new MyViewHolder(context);
                                                                            if (MyViewHolder.IsServiceRunning())
                                                                                if (listener != null) {
                                                                                    listener.onGuideStep(MyImageButton.this, 1);
                                                                                }
                                                                        }
                                                                        // The up action (Config.BARUP, default Config.HOME)
                                                                        // fires during guide step 1 or after the guide, and
                                                                        // touchview then plays R.anim.translate.
                                                                        if (SharedPre.getInstance().getInt(Config.isGuide, 1) == 1 || SharedPre.getInstance().getInt(Config.isGuide, 1) < 0) {
                                                                            whichTouch(SharedPre.getInstance().getInt(Config.BARUP, Config.HOME));
                                                                        }
                                                                        touchview.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate));
                                                                        Vibrat.starttaiqi(-1, context);
                                                                        break;
                                                                    // A downward fling has no guide check, so
                                                                    // Config.BARDOWN (default Config.NOTIFICATION) fires
                                                                    // in every guide state.
                                                                    case EVENT_MOVE_DOWN:
                                                                        Vibrat.starttaiqi(-1, context);
                                                                        whichTouch(SharedPre.getInstance().getInt(Config.BARDOWN, Config.NOTIFICATION));

                                                                        break;
                                                                    case EVENT_MOVE_RIGHT_DOWN:
                                                                    case EVENT_MOVE_RIGHT:
                                                                        // Right and right-down flings report step 3 while
                                                                        // the guide is at 2 or 3. The action
                                                                        // (Config.BARIGHT, default Config.recents) fires in
                                                                        // those states or after the guide.
                                                                        if (SharedPre.getInstance().getInt(Config.isGuide, 1) == 3 || SharedPre.getInstance().getInt(Config.isGuide, 1) == 2) {
                                                                            if (listener != null) {
                                                                                listener.onGuideStep(MyImageButton.this, 3);
                                                                            }
                                                                        }
                                                                        if (SharedPre.getInstance().getInt(Config.isGuide, 1) < 0 || SharedPre.getInstance().getInt(Config.isGuide, 1) == 3 || SharedPre.getInstance().getInt(Config.isGuide, 1) == 2) {
                                                                            whichTouch(SharedPre.getInstance().getInt(Config.BARIGHT, Config.recents));
                                                                        }
                                                                        // SuoFang runs in every guide state, even when no
                                                                        // action fired.
                                                                        SuoFang(touchview);
                                                                        Vibrat.starttaiqi(-1, context);

                                                                        break;
                                                                    case EVENT_MOVE_LEFT_DOWN:
                                                                    case EVENT_MOVE_LEFT:
                                                                        // Left and left-down flings report step 2 only at
                                                                        // guide 2. Config.BARLEFT (default Config.recents)
                                                                        // fires then or after the guide.
                                                                        if (SharedPre.getInstance().getInt(Config.isGuide, 1) == 2) {
                                                                            if (listener != null) {
                                                                                listener.onGuideStep(MyImageButton.this, 2);
                                                                            }
                                                                        }
                                                                        if (SharedPre.getInstance().getInt(Config.isGuide, 1) < 0 || SharedPre.getInstance().getInt(Config.isGuide, 1) == 2) {
                                                                            whichTouch(SharedPre.getInstance().getInt(Config.BARLEFT, Config.recents));
                                                                        }
                                                                        SuoFang(touchview);
                                                                        Vibrat.starttaiqi(-1, context);
                                                                        break;
                                                                }
                                                                return super.onFling(e1, e2, velocityX, velocityY);
                                                            }else{
                                                                return super.onFling(e1, e2, velocityX, velocityY);

                                                            }
                                                        }
                                                    });
        /**
         * Declared after mDetector but read by its callbacks; ACTION_DOWN zeroes both counters.
         */
        int scrollCount =0;

        float scrollDistanceSum = 0f;


    /**
     * All three constructors end in init, so context and privateKey are set however the view is
     * created.
     */
    public MyImageButton(Context context) {
        super(context);
        init(context);
    }
    private void init(Context context) {
        // This context is used for toasts, vibration, settings intents and starting
        // RecentsService.
        this.context = context;
        // The parsed key is reused by every VIP check instead of being parsed per event.
        privateKey = RSAUtil.keyStrToPrivate("YOUR_RSA_PRIVATE_KEY_BASE64");

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("xinxi","onConfigurationChanged");
    }

    public MyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public MyImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }
    /**
     * Squeezes the view horizontally from full to half width around its centre over 160 ms,
     * leaving Y unchanged. As a view Animation without fillAfter, it leaves the layout alone and
     * ends at normal size.
     */
    public void SuoFang(View view){
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,0.5f,1.0f,1.0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(160);
        view.startAnimation(scaleAnimation);

    }

    /**
     * Builds a one-second animator: the view shrinks to 0.9 over the first 20%, holds 1.1 while
     * the rotation alternates between −3 and +3 degrees times shakeFactor, then returns to scale 1
     * and rotation 0. The caller has to call start().
     */
    public static ObjectAnimator tada(View view, float shakeFactor) {
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, 0.9f),
                Keyframe.ofFloat(.2f, 0.9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, 0.9f),
                Keyframe.ofFloat(.2f, 0.9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3f * shakeFactor),
                Keyframe.ofFloat(.2f, -3f * shakeFactor),
                Keyframe.ofFloat(.3f, 3f * shakeFactor),
                Keyframe.ofFloat(.4f, -3f * shakeFactor),
                Keyframe.ofFloat(.5f, 3f * shakeFactor),
                Keyframe.ofFloat(.6f, -3f * shakeFactor),
                Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor),
                Keyframe.ofFloat(.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, 0)
        );

        return ObjectAnimator.ofPropertyValuesHolder(
                view, pvhScaleX, pvhScaleY, pvhRotate
        ).setDuration(1000);
    }
    /**
     * Shakes the view sideways by R.dimen.spacing_medium pixels, three times each way over 500 ms,
     * and ends at zero translation. The animator is returned unstarted.
     */
    public static ObjectAnimator nope(View view) {
        int delta = view.getResources().getDimensionPixelOffset(R.dimen.spacing_medium);

        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.1f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(500);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is used without masking, so only the single-pointer DOWN and UP codes match
        // these cases.
        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // touchview is looked up again on every press so that the latest float window view
                // is used; it stays null when the window or its view is absent.
                if (FloatWindow.get(Config.BOTTOM) != null) {
                    if (FloatWindow.get(Config.BOTTOM).getView() != null)
                        touchview = FloatWindow.get(Config.BOTTOM).getView().findViewById(R.id.xian);
                }
                // Resetting here starts each gesture at state 0 with zeroed totals, and clears any
                // hover state (1 or 2) left from the last gesture.
                velocityY = 0;
                distanceY = 0;
                scrollCount =0;
                isupstop =0;
                scrollDistanceSum  = 0f;
                // Raw coordinates are used so the reference point stays fixed even if the view
                // moves during the gesture.
                firstX= (int) event.getRawX();
                firstY=(int)event.getRawY();

                break;

            case MotionEvent.ACTION_UP:
                Log.i("xinxi1",(scrollDistanceSum/scrollCount)+"  ave");
                // If the hover action already fired, release handling is skipped. The detector
                // still receives the event, but its fling path is blocked by the same state.
                if(isupstop==3)
                    break;


                if(DeviceUtils.isVip(RSAUtil.decryptedToStrByPrivate(SharedPre.getInstance().getString(Config.isVIP,
                        "X/4KKTNbiW2O8r/+gCHoD5qrRyL228wuvWdj+6lHJq4yGDylMNpsz/dE/EUfJl5g8UDknka4yTLfXvHGWP13HxLXJbfsaFJ/+wdSCv1XTMuZ+ogp9sWcvPYwz+tsFG/YbLsmXW75dHtAj11GCJyLgIeKrUTrCxhpslG7a3I/h6Hc7aw0S5jIA6vyJdwUY4/PZah06InW3k5g3EQxlG1lT6zJvptFzAw37fTRT+BQvEO5E8U2nrntpBYHuKV35NCyJ3NNmwOOCgDKXsMu5vu7oYEmsdnje0pV3QVfpUwMHqufBGBeBk0qDPIFGXab4jiM6oTsKOoLsvmN15Mk4PuIWZ=="),privateKey))){
                    if( SharedPre.getInstance().getBoolean(Config.isupStop,false)&&SharedPre.getInstance().getInt(Config.isGuide,1)<0) {
                        if (FloatWindow.get(Config.BOTTOM) != null && FloatWindow.get(Config.BOTTOM).getView() != null) {
                            // State 4 stops any pending hover check from firing after release, and
                            // the xian width is restored to Config.WIDTH.
                            isupstop=4;
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) FloatWindow.get(Config.BOTTOM).getView().findViewById(R.id.xian).getLayoutParams();
                            params.width = SharedPre.getInstance().getInt(Config.WIDTH,425);
                            FloatWindow.get(Config.BOTTOM).getView().findViewById(R.id.xian).setLayoutParams(params);
                            // On release more than WHICHSTATE above the start, a last scroll delta
                            // under 10 fires Config.upStop (the same action as a hover), while 10
                            // or more fires Config.HOME. Example: released 500 px up with a last
                            // step of 4 px gives upStop; with a last step of 25 px it gives HOME.
                            if (firstY - event.getRawY() > WHICHSTATE&&distanceY<10) {
                                if(SharedPre.getInstance().getInt(Config.isGuide,1)<0) {
                                    whichTouch(SharedPre.getInstance().getInt(Config.upStop, Config.recents));
                                }
                                MyViewHolder myViewHolder = new MyViewHolder(context);
                                if(!MyViewHolder.IsServiceRunning()){
                                    ToastUtils.showLToast(context.getApplicationContext(),"开启全面屏手势");

                                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            }else if( firstY -event.getRawY() > WHICHSTATE&&distanceY>=10){
                                MyViewHolder myViewHolder = new MyViewHolder(context);
                                if(!MyViewHolder.IsServiceRunning()){
                                    ToastUtils.showLToast(context.getApplicationContext(),"开启全面屏手势");

                                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                                if(SharedPre.getInstance().getInt(Config.isGuide,1)<0) {
                                    whichTouch(Config.HOME);
                                }
                            }

                        }
                    }
                }

                break;

        }
        // The detector runs after the switch, so its callbacks see the fresh firstY and state.
        // Both branches return the parent's result, so the detector never consumes the event.
        if (mDetector.onTouchEvent(event)) {//先交给手势检测，再交给父类处理
            return super.dispatchTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }
    /**
     * Only the width is written, in pixels. The cast requires the view to sit in a RelativeLayout.
     */
    public void setViewSize(View view, int width, int defaultHeight) {


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }
    /**
     * The listener receives the guide step numbers 1, 2 and 3 from onFling and is checked for null
     * before each call.
     */
    public void setOnGuideListener(onGuideListener listener){
        this.listener=listener;

    }
    /**
     * 根据两个MotionEvent的坐标点来判定滑动事件的类型并返回对应的滑动类型值
     * 如果算法不匹配则返回-1
     * @param ev1
     * @param ev2
     * @return
     */
    private int getEventDirection(MotionEvent ev1,MotionEvent ev2){
        // View-local coordinates are used here, unlike the raw ones used for the threshold tests.
        float x1=ev1.getX();
        float y1=ev1.getY();
        float x2=ev2.getX();
        float y2=ev2.getY();
        float dx=x2-x1;
        float dy=y2-y1;
        // atan(dx/dy) gives the angle from the vertical axis, from -90 to 90 degrees; negative
        // values are shifted into 0 to 180. When dy = 0 with dx ≠ 0, the float division gives
        // infinity and the angle is 90. Example: dx = 100, dy = -100 gives atan(-1) = -45, shifted
        // to 135, which falls between 112.5 and 157.5 and returns EVENT_MOVE_RIGHT_UP.
        double angle= Math.toDegrees(Math.atan(dx/dy));
        //角度结果正负修复
        if(angle<0){
            angle+=180;
        }

        // Moves under 3 px on both axes return -1, which matches no case in onFling.
        if (Math.abs(dx)>=3||Math.abs(dy)>=3) {//滑动距离足够才判定滑动事件
            // Moving right, 0 degrees means straight down and 180 means straight up; each band is
            // 45 degrees wide, centred on the multiples of 45.
            if (x2>x1) {                        //向右滑动

                if (angle<DEGREE_UNIT){
                    Log.d(TAG, "下 ："+angle);
                    return EVENT_MOVE_DOWN;

                }else if(angle>=DEGREE_UNIT*1&&angle<DEGREE_UNIT*3){
                    Log.d(TAG, "右下 ："+angle);
                    return EVENT_MOVE_RIGHT_DOWN;
                }else if(angle>=DEGREE_UNIT*3&&angle<DEGREE_UNIT*5){
                    Log.d(TAG, "右 ："+angle);
                    return EVENT_MOVE_RIGHT;
                }else if(angle>=DEGREE_UNIT*5&&angle<DEGREE_UNIT*7){
                    Log.d(TAG, "右上 ："+angle);
                    return EVENT_MOVE_RIGHT_UP;
                }else if (angle>=DEGREE_UNIT*7){
                    Log.d(TAG, "上 ："+angle);
                    return EVENT_MOVE_UP;
                }

            } else if(x2<x1){                //向左滑动

                // Moving left flips the scale: dx < 0 with dy < 0 gives a positive atan. Example:
                // dx = -100, dy = -100 gives 45, which returns EVENT_MOVE_LEFT_UP, while angles
                // near 0 mean up.
                if (angle<DEGREE_UNIT){
                    Log.d(TAG, "上 ："+angle);
                    return EVENT_MOVE_UP;
                }else if(angle>=DEGREE_UNIT*1&&angle<DEGREE_UNIT*3){
                    Log.d(TAG, "左上 ："+angle);
                    return EVENT_MOVE_LEFT_UP;
                }else if(angle>=DEGREE_UNIT*3&&angle<DEGREE_UNIT*5) {
                    Log.d(TAG, "左 ："+angle);
                    return EVENT_MOVE_LEFT;
                }else if(angle>=DEGREE_UNIT*5&&angle<DEGREE_UNIT*7) {
                    Log.d(TAG, "左下 ："+angle);
                    return EVENT_MOVE_LEFT_DOWN;
                }else if (angle>=DEGREE_UNIT*7){
                    Log.d(TAG, "下 ："+angle);
                    return EVENT_MOVE_DOWN;
                }
            }else if(y2>y1){
                Log.d(TAG, "下 ："+angle);
                return EVENT_MOVE_DOWN;
            }else if(y2<y1){
                Log.d(TAG, "上 ："+angle);
                return EVENT_MOVE_UP;
            }
        }
        return -1;
    }
    /**
     * 根据触发状态选择触发方式
     *
     */
    private void whichTouch(int which){
        // Code 4 requires the VIP check to pass; every other code always goes through.
        if(which==4&&(!DeviceUtils.isVip(RSAUtil.decryptedToStrByPrivate(SharedPre.getInstance().getString(Config.isVIP,
            "X/4KKTNbiW2O8r/+gCHoD5qrRyL228wuvWdj+6lHJq4yGDylMNpsz/dE/EUfJl5g8UDknka4yTLfXvHGWP13HxLXJbfsaFJ/+wdSCv1XTMuZ+ogp9sWcvPYwz+tsFG/YbLsmXW75dHtAj11GCJyLgIeKrUTrCxhpslG7a3I/h6Hc7aw0S5jIA6vyJdwUY4/PZah06InW3k5g3EQxlG1lT6zJvptFzAw37fTRT+BQvEO5E8U2nrntpBYHuKV35NCyJ3NNmwOOCgDKXsMu5vu7oYEmsdnje0pV3QVfpUwMHqufBGBeBk0qDPIFGXab4jiM6oTsKOoLsvmN15Mk4PuIWZ=="),privateKey)))){
            return;

        }
            // The code is passed only through SharedPre, not through the Intent. It is written
            // before startService, and a later gesture overwrites it.
            SharedPre.getInstance().putInt(Config.WHICHTOUCH, which);//保存触发方式
            Intent intent = new Intent(context, RecentsService.class);//启动服务
            context.startService(intent);
    }
}
