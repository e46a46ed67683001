/*
 * An accessibility service that performs the gesture action stored under Config.WHICHTOUCH each
 * time it is started, and keeps the bottom floating bar present. On Android O and later,
 * onStartCommand first runs in the foreground with a notification; tapping it restarts the service
 * with SHOW_BOTTOM_NOTIF, which only shows the bar again. Other starts match negative codes
 * against lock, app switch and WU, and pass other codes to performGlobalAction. HOME also launches
 * the home screen, and DISAPPEAR hides the bar. onServiceConnected sets the event types and
 * rebuilds the floating bars when they are missing. startService is the static entry point.
 */
package com.dalderen.qmp.presenters.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.R;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.UiHelper.FloatWindowHelper;
import com.dalderen.qmp.presenters.UiHelper.MyViewHolder;
import com.dalderen.qmp.presenters.receiver.AdminReceiver;
import com.dalderen.qmp.utils.AppUtils;
import com.dalderen.qmp.utils.NotificationUtils;
import com.dalderen.qmp.utils.SharedPre;
import com.dalderen.qmp.views.activity.MainActivity;
import com.yhao.floatwindow.FloatWindow;

public class RecentsService extends AccessibilityService {

    public static final String TAG = "MyService";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
    }

    /**
     * Both are filled in again on each call to suo.
     */
    public DevicePolicyManager policyManager;
    public ComponentName componentName;
    /**
     * Stays BACK until a non-null intent rereads the setting.
     */
    private int whichTouch = Config.BACK;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    /**
     * Marks a start that came from a tap on the notification; such a start skips gesture handling.
     */
    public static final String SHOW_BOTTOM_NOTIF = "show_bottom_notif";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started with startForegroundService must call startForeground soon after,
            // so this runs before any early return.
            startForeground(2, createNotification());
        }
        if (intent != null && SHOW_BOTTOM_NOTIF.equals(intent.getAction())) {
            if (FloatWindow.get(Config.BOTTOM) != null) {
                if (FloatWindow.get(Config.BOTTOM).getView() != null) {
                    // ISNOTIF false records that the bar is visible again; DISAPPEAR sets it to
                    // true when it hides the bar.
                    SharedPre.getInstance().putBoolean(Config.ISNOTIF, false);
                    FloatWindow.get(Config.BOTTOM).getView().setVisibility(View.VISIBLE);
                }
            }

            return super.onStartCommand(intent, flags, startId);
        }

        Log.d(TAG, "onStart");
        // The double-tap timeout is used as the delay between the two recents actions below.
        int timeouts = ViewConfiguration.getDoubleTapTimeout();
        if (intent != null) {
            whichTouch = SharedPre.getInstance().getInt(Config.WHICHTOUCH, Config.BACK);
        }
        if (whichTouch < 0) {
            //触发锁屏
            if (whichTouch == Config.SUOPING) {
                suo();
            } else if (whichTouch == Config.swichAPP) {
                //执行两次
                performGlobalAction(Config.recents);
                // The handler's callback does nothing; it is used only to post the second recents
                // action after the timeout, so the two actions arrive as a double press.
                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        return false;
                    }
                });
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        performGlobalAction(Config.recents);
                    }
                }, timeouts);

            } else if (whichTouch == Config.WU) {
                //什么都不用做  配置三方功能
            }

        } else {


            MyViewHolder myViewHolder = new MyViewHolder(this);
            // Gesture actions with non-negative codes run only when MyViewHolder.IsServiceRunning
            // reports true; otherwise this start only does the foreground step.
            if (MyViewHolder.IsServiceRunning()) {
                // HOME starts the home activity explicitly, and performGlobalAction(HOME) still
                // runs afterwards.
                if (whichTouch == Config.HOME) {
                    Intent homeintent = new Intent(Intent.ACTION_MAIN);

                    // NEW_TASK is needed because the activity is started from a service rather
                    // than an activity.
                    homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    homeintent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(homeintent);
                    Log.e("jian", "上划了横条");
                } else if (whichTouch == Config.DISAPPEAR) {
                    // When the bar or its view is missing, DISAPPEAR returns early and no global
                    // action runs for that start.
                    if (FloatWindow.get(Config.BOTTOM) == null) {
                        return super.onStartCommand(intent, flags, startId);
                    }
                    if (FloatWindow.get(Config.BOTTOM).getView() != null) {
                        FloatWindow.get(Config.BOTTOM).getView().setVisibility(View.GONE);
                        SharedPre.getInstance().putBoolean(Config.ISNOTIF, true);
                    } else return super.onStartCommand(intent, flags, startId);
                }
                // This is reached for every code not returned above, including HOME after the home
                // intent.
                performGlobalAction(whichTouch);
            }


        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void sendNotification() {
        NotificationUtils utils = new NotificationUtils();
        utils.showNotification(520);
    }


    /**
     * Locks at once, but only if AdminReceiver is an active device admin; without admin rights it
     * returns without doing anything.
     */
    public void suo() {
        // 初始化DevicePolicyManager
        policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        componentName = new ComponentName(this, AdminReceiver.class);
        boolean active = policyManager.isAdminActive(componentName);
        // 判断该组件是否有系统管理员的权限
        if (active) {
            // 立即锁屏
            policyManager.lockNow();
            Log.e("jian", "LOCK1");
        }
    }


    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Log.d(TAG, "onServiceConnected");
        // The service asks only for notification-state-change events, batched at a 10 ms timeout.
        AccessibilityServiceInfo serviceInfo = new AccessibilityServiceInfo();
        serviceInfo.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
        serviceInfo.notificationTimeout = 10;
        serviceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
        setServiceInfo(serviceInfo);

        // When the stored action is not WU: if the bar is missing, the action is set to WU and the
        // bars are built; if the bar exists, MainActivity opens while isGuide is above 0 (default
        // 1), and the home screen opens otherwise.
        if (SharedPre.getInstance().getInt(Config.WHICHTOUCH, Config.BACK) != Config.WU) {
            if (FloatWindow.get(Config.BOTTOM) == null) {
                SharedPre.getInstance().putInt(Config.WHICHTOUCH,Config.WU);
                FloatWindowHelper.getInstance().initThreebar();
            } else {
                if (SharedPre.getInstance().getInt(Config.isGuide, 1) > 0) {
                    Intent activityintent = new Intent(RecentsService.this, MainActivity.class);
                    activityintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(activityintent);
                } else {
                    Intent homeintent = new Intent(Intent.ACTION_MAIN);
                    homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    homeintent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(homeintent);
                }
            }
        }

        // Also covers a stored WU, which the block above skips. All three windows are destroyed by
        // tag first, so initThreebar starts from no windows.
        if (FloatWindow.get(Config.BOTTOM) == null){
            SharedPre.getInstance().putInt(Config.WHICHTOUCH,Config.WU);
            FloatWindow.destroy(Config.BOTTOM);
            FloatWindow.destroy(Config.RIGHT);
            FloatWindow.destroy(Config.LEFT);
            FloatWindowHelper.getInstance().initThreebar();
        }

        // Records that the service has connected.
        SharedPre.getInstance().putBoolean(Config.isService, true);

    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Log.i(TAG, "onAccessibilityEvent");

    }

    @Override
    public void onInterrupt() {
        Log.d(TAG, "onInterrupt");


    }

    @Override

    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind");
        return super.onUnbind(intent);
    }


    /**
     * Static and built on the application context, so it can be called without a service instance.
     * On O and later a channel named after the app, with the package name as its ID, is created
     * first. The notification is ongoing and has minimum priority. Its tap sends the
     * SHOW_BOTTOM_NOTIF intent, and request code 0 with FLAG_UPDATE_CURRENT reuses one pending
     * intent each time.
     */
    public static Notification createNotification() {
        NotificationCompat.Builder builder;
        NotificationManager notificationManager = (NotificationManager) AppContext.getInstance()
                .getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = AppUtils.getPackageName(AppContext.getInstance());
            String CHANNEL_NAME = AppUtils.getAppName(AppContext.getInstance());
            createNotificationChannel(notificationManager, CHANNEL_ID, CHANNEL_NAME);
            builder = new NotificationCompat.Builder(AppContext.getInstance(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(AppContext.getInstance());
        }
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.logo2);
        builder.setContentTitle(AppContext.getInstance().getString(
                R.string.click_for_restore_float_view_title));
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_MIN);
        builder.setCategory(Notification.CATEGORY_SERVICE);
        Intent intentNotifi = new Intent(AppContext.getInstance(), RecentsService.class);
        intentNotifi.setAction(SHOW_BOTTOM_NOTIF);
        builder.setContentIntent(PendingIntent.getService(AppContext.getInstance(), 0, intentNotifi,
                PendingIntent.FLAG_UPDATE_CURRENT));
        return builder.build();
    }

    /**
     * The NotificationChannel API exists only from O, so callers must check the version first, as
     * createNotification does.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createNotificationChannel(NotificationManager notificationManager, String CHANNEL_ID,
                                          String CHANNEL_NAME) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_MIN);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * 启动service
     */
    public static void startService() {
        // From O onward the service is started with startForegroundService, which onStartCommand
        // matches by calling startForeground.
        Intent intent = new Intent(AppContext.getInstance(), RecentsService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppContext.getInstance().startForegroundService(intent);
        } else {
            AppContext.getInstance().startService(intent);
        }
    }


}
