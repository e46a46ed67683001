/*
 * Settings screen for a floating navigation overlay: it inflates one layout, binds its check
 * boxes, spinner, seek bar and master switch to values kept in SharedPre, and writes every user
 * change straight back. onCreateView parses the private key and calls initEvent, which assigns the
 * view fields; onResume reads btn11, btn12, view11 and view12, so it depends on initEvent having
 * run first. Several paths decrypt the stored VIP value with privateKey and let DeviceUtils.isVip
 * decide what is shown or allowed. setjilu can be called at any time to redraw the eight action
 * rows from stored ints. It also shows or hides the left and right float windows.
 */
package com.dalderen.qmp.views.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderen.qmp.R;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.UiHelper.FloatWindowHelper;
import com.dalderen.qmp.presenters.UiHelper.MyViewHolder;
import com.dalderen.qmp.utils.DeviceUtils;
import com.dalderen.qmp.utils.RSAUtil;
import com.dalderen.qmp.utils.SharedPre;
import com.dalderen.qmp.utils.ToastUtils;
import com.dalderen.qmp.views.myview.MyUtils;
import com.dalderen.qmp.views.ui.SwitchButton.SwitchButton;
import com.umeng.analytics.AnalyticsConfig;
import com.xw.repo.BubbleSeekBar;
import com.yhao.floatwindow.FloatWindow;

import java.security.PrivateKey;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * Fragment whose cached root view, view fields and Handler are shared by the lifecycle callbacks,
 * initEvent and setjilu.
 */
public class DefaultFragment1 extends Fragment {

    /**
     * Icons of the eight action rows, filled by setjilu. Each one pairs with the TextView of the
     * same position, t1 to t8.
     */
    ImageView img11;
    ImageView img12;
    ImageView img13;
    ImageView img14;
    ImageView img15;
    ImageView img16;
    ImageView img17;
    ImageView img18;

    /**
     * Shown only when the VIP check fails (see onResume) and hidden otherwise.
     */
    TextView btn11;
    TextView btn12;
    View view11;
    View view12;

    /**
     * Set in onCreateView. The listeners read it at click time to decrypt the stored VIP string.
     */
    PrivateKey privateKey;
    /**
     * Layout hidden in initEvent when the analytics channel matches one fixed channel name.
     */
    LinearLayout zhuawawa;

    /**
     * Labels for the eight action rows. setjilu writes the same Chinese text that goes with each
     * icon.
     */
    TextView t1;
    TextView t2;
    TextView t3;
    TextView t4;
    TextView t5;
    TextView t6;
    TextView t7;
    TextView t8;
    /**
     * Vibration strength bar. It is visible only while box1 (vibrate) is checked.
     */
    BubbleSeekBar BubbleZD;
    /**
     * Kept as fields, unlike box1, box2, box4 and box6; both are VIP-gated toggles.
     */
    CheckBox box3;
    CheckBox box5;
    /**
     * Root view, inflated once and returned again if the fragment builds its view a second time.
     */
    private View mView;
    MyViewHolder viewHolder;
    /**
     * The callback returns false, so it consumes no message. The handler is used only to post
     * Runnables, and onDestroy clears those.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflate happens only when no view is cached yet, so a second onCreateView returns
        // the same view object. initEvent still runs again below.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_default1, container, false);
        }

        // The key is parsed before initEvent and before the first onResume, because both the box3
        // and box5 listeners and onResume pass privateKey to the decrypt call.
        privateKey =  RSAUtil.keyStrToPrivate("YOUR_RSA_PRIVATE_KEY");
        // Must run before onResume, because it assigns btn11, btn12, view11 and view12. onResume
        // would throw on null fields otherwise.
        initEvent();


        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored VIP ciphertext, falling back to a fixed ciphertext when the key is
        // absent. It decrypts the value with privateKey and hands the plaintext to
        // DeviceUtils.isVip. The result is rechecked on every resume, so a VIP change made
        // elsewhere shows up when the user returns here.
        if(!DeviceUtils.isVip(RSAUtil.decryptedToStrByPrivate(SharedPre.getInstance().getString(Config.isVIP, "X/4KKTNbiW2O8r/+gCHoD5qrRyL228wuvWdj+6lHJq4yGDylMNpsz/dE/EUfJl5g8UDknka4yTLfXvHGWP13HxLXJbfsaFJ/+wdSCv1XTMuZ+ogp9sWcvPYwz+tsFG/YbLsmXW75dHtAj11GCJyLgIeKrUTrCxhpslG7a3I/h6Hc7aw0S5jIA6vyJdwUY4/PZah06InW3k5g3EQxlG1lT6zJvptFzAw37fTRT+BQvEO5E8U2nrntpBYHuKV35NCyJ3NNmwOOCgDKXsMu5vu7oYEmsdnje0pV3QVfpUwMHqufBGBeBk0qDPIFGXab4jiM6oTsKOoLsvmN15Mk4PuIWZ=="),privateKey))){
            //解锁
            btn11.setVisibility(View.VISIBLE);
            // Not VIP: the unlock entries and their companion views are made visible.
            btn12.setVisibility(View.VISIBLE);
            view11.setVisibility(View.VISIBLE);
            view12.setVisibility(View.VISIBLE);
        }else {
            // VIP: the unlock entries are removed from the layout with GONE, so they take no
            // space.
            btn11.setVisibility(View.GONE);
            btn12.setVisibility(View.GONE);
            view11.setVisibility(View.GONE);
            view12.setVisibility(View.GONE);
        }
    }

    /**
     * Finds every control, restores its state from SharedPre with a per-key default, then attaches
     * listeners that persist each change. State is restored before the listeners are attached, so
     * restoring does not trigger a write.
     */
    private void initEvent() {
        NiceSpinner niceSpinner = (NiceSpinner) mView.findViewById(R.id.nice_spinner);
        List<String> dataset;
        // On API levels above 26 the list has two entries; below that, an extra first entry ("消失")
        // is added. The stored index is a plain position, so a stored 1 shows "键盘顶部" on API 27+
        // but "原位置" on older releases.
        if(Build.VERSION.SDK_INT> 26){
            dataset = new LinkedList<>(Arrays.asList("原位置", "键盘顶部"));
        }else {
            dataset = new LinkedList<>(Arrays.asList("消失","原位置", "键盘顶部"));
        }
        niceSpinner.attachDataSource(dataset);//添加数据源

        // Default index 0 when nothing has been stored yet.
        niceSpinner.setSelectedIndex(SharedPre.getInstance().getInt(Config.SOFTKEYSTATE , 0));
        niceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // The position is saved before the overlay check, so the choice is kept even when
                // the bar cannot be rebuilt now.
                SharedPre.getInstance().putInt(Config.SOFTKEYSTATE ,position);
                // The floating bar is rebuilt only when MyUtils.isNeedGoToOpenOverlay returns
                // false.
                if(MyUtils.isNeedGoToOpenOverlay(getActivity())){
                    // overlay permission is still missing
                }else {
                    // Posting defers initBar until the current listener callback has returned.
                    // onDestroy drops the post if it is still pending.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            FloatWindowHelper.getInstance().initBar();
                        }
                    });


                }
            }
        });


        btn11 = (TextView) mView.findViewById(R.id.jiesuo11);
        btn12 = (TextView) mView.findViewById(R.id.jiesuo12);
        view11 = mView.findViewById(R.id.view11);
        view12 = mView.findViewById(R.id.view12);
        img11 = (ImageView) mView.findViewById(R.id.img11);
        img12 = (ImageView) mView.findViewById(R.id.img12);
        img13 = (ImageView) mView.findViewById(R.id.img13);
        img14 = (ImageView) mView.findViewById(R.id.img14);
        img15 = (ImageView) mView.findViewById(R.id.img15);
        img16 = (ImageView) mView.findViewById(R.id.img16);
        img17 = (ImageView) mView.findViewById(R.id.img17);
        img18 = (ImageView) mView.findViewById(R.id.img18);
        t1 =(TextView) mView.findViewById(R.id.tv_setting_image_quality_tip1) ;
        t2 =(TextView) mView.findViewById(R.id.tv_setting_image_quality_tip2) ;
        t3 =(TextView) mView.findViewById(R.id.tv_setting_image_quality_tip3) ;
        t4 =(TextView) mView.findViewById(R.id.tv_setting_image_quality_tip4) ;
        t5 =(TextView) mView.findViewById(R.id.tv_setting_image_quality_tip5) ;
        t6 =(TextView) mView.findViewById(R.id.tv_setting_image_quality_tip6) ;
        t7 =(TextView) mView.findViewById(R.id.tv_setting_image_quality_tip7) ;
        t8 =(TextView) mView.findViewById(R.id.tv_setting_image_quality_tip8) ;
        BubbleZD =  (BubbleSeekBar)mView.findViewById(R.id.BubbleZD);
        CheckBox box1 = (CheckBox)mView.findViewById(R.id.box1);
        CheckBox box2 = (CheckBox)mView.findViewById(R.id.box2);
        box3 = (CheckBox)mView.findViewById(R.id.box3);
        box5 = (CheckBox)mView.findViewById(R.id.box5);
        CheckBox box4 = (CheckBox)mView.findViewById(R.id.box4);
        CheckBox box6 = (CheckBox)mView.findViewById(R.id.box6);





        // Defaults: vibrate on, orientation off, isoUpftkey on. These must match the defaults used
        // wherever else these keys are read.
        box1.setChecked(SharedPre.getInstance().getBoolean(Config.vibrate , true));
        box2.setChecked(SharedPre.getInstance().getBoolean(Config.orientation , false));
        box6.setChecked(SharedPre.getInstance().getBoolean(Config.isoUpftkey , true));
        // The strength bar appears only when vibration is enabled. Its stored strength defaults to
        // 10.
        if(SharedPre.getInstance().getBoolean(Config.vibrate , true)) {
            BubbleZD.setVisibility(View.VISIBLE);
            BubbleZD.setProgress(SharedPre.getInstance().getInt(Config.vibrateLiDu , 10));
        }else {
            BubbleZD.setVisibility(View.GONE);
        }

        // Only getProgressOnActionUp does anything. The other two callbacks are left empty on
        // purpose, so nothing is stored while the user drags.
        BubbleZD.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

                // The value is saved once, when the finger lifts. Moving from 10 to 40 writes just
                // 40, with no values in between.
                SharedPre.getInstance().putInt(Config.vibrateLiDu, progress);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });


        box1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Turning vibration off only hides the bar and keeps the stored strength. Turning
                // it on also writes the bar's current progress, so the stored value matches what
                // is on screen.
                if (!isChecked){
                    BubbleZD.setVisibility(View.GONE);
                }else {
                    BubbleZD.setVisibility(View.VISIBLE);
                    SharedPre.getInstance().putInt(Config.vibrateLiDu,BubbleZD.getProgress());
                }

                // Runs in both branches, so the vibrate flag always follows the box.
                SharedPre.getInstance().putBoolean(Config.vibrate,isChecked);
            }
        });

        box2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the flag only. Nothing on screen is updated here.
                SharedPre.getInstance().putBoolean(Config.orientation, isChecked);

            }
        });

        box6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written first, so the value read back just below equals
                // isChecked.
                SharedPre.getInstance().putBoolean(Config.isoUpftkey, isChecked);
                try {
                    // Enabled adds FLAG_ALT_FOCUSABLE_IM to the two flags used in both branches,
                    // changing how the bottom window relates to the input method. Disabled applies
                    // only FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL.
                    if(SharedPre.getInstance().getBoolean(Config.isoUpftkey,true)){
                        FloatWindow.get(Config.BOTTOM).updateflags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                    }else {
                        FloatWindow.get(Config.BOTTOM).updateflags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                    }
                }catch (Exception e){
                }

            }
        });

        // Restored with default false before the listener is attached.
        box3.setChecked(SharedPre.getInstance().getBoolean(Config.isRecents ,false));
        box3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // For a non-VIP user the box is forced back to unchecked and the preference is
                // never written. Unchecking fires this listener again with isChecked false, which
                // runs the VIP check once more.
                if(!DeviceUtils.isVip(RSAUtil.decryptedToStrByPrivate(SharedPre.getInstance().getString(Config.isVIP, "X/4KKTNbiW2O8r/+gCHoD5qrRyL228wuvWdj+6lHJq4yGDylMNpsz/dE/EUfJl5g8UDknka4yTLfXvHGWP13HxLXJbfsaFJ/+wdSCv1XTMuZ+ogp9sWcvPYwz+tsFG/YbLsmXW75dHtAj11GCJyLgIeKrUTrCxhpslG7a3I/h6Hc7aw0S5jIA6vyJdwUY4/PZah06InW3k5g3EQxlG1lT6zJvptFzAw37fTRT+BQvEO5E8U2nrntpBYHuKV35NCyJ3NNmwOOCgDKXsMu5vu7oYEmsdnje0pV3QVfpUwMHqufBGBeBk0qDPIFGXab4jiM6oTsKOoLsvmN15Mk4PuIWZ=="),privateKey))){
                    buttonView.setChecked(false);
                    ToastUtils.showToast(getActivity(),"你需要去开通VIP奥！");
                }else {
                    // Only VIP users reach this write.
                    SharedPre.getInstance().putBoolean(Config.isRecents, isChecked);
                    if(isChecked){
                        // The toast shows only when enabling: the new value takes effect after the
                        // app restarts.
                        ToastUtils.showToast(getActivity(),"需重启软件后生效！");
                    }
                }


            }
        });

        // Same VIP gate as box3, without the restart notice.
        box5.setChecked(SharedPre.getInstance().getBoolean(Config.isupStop ,false));
        box5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(!DeviceUtils.isVip(RSAUtil.decryptedToStrByPrivate(SharedPre.getInstance().getString(Config.isVIP, "X/4KKTNbiW2O8r/+gCHoD5qrRyL228wuvWdj+6lHJq4yGDylMNpsz/dE/EUfJl5g8UDknka4yTLfXvHGWP13HxLXJbfsaFJ/+wdSCv1XTMuZ+ogp9sWcvPYwz+tsFG/YbLsmXW75dHtAj11GCJyLgIeKrUTrCxhpslG7a3I/h6Hc7aw0S5jIA6vyJdwUY4/PZah06InW3k5g3EQxlG1lT6zJvptFzAw37fTRT+BQvEO5E8U2nrntpBYHuKV35NCyJ3NNmwOOCgDKXsMu5vu7oYEmsdnje0pV3QVfpUwMHqufBGBeBk0qDPIFGXab4jiM6oTsKOoLsvmN15Mk4PuIWZ=="),privateKey))){
                    buttonView.setChecked(false);
                    ToastUtils.showToast(getActivity(),"你需要去开通VIP奥！");
                }else {
                    SharedPre.getInstance().putBoolean(Config.isupStop, isChecked);
                }
            }
        });



        // The box's state is neither restored nor saved. Any change only shows a long toast
        // telling the user to change auto-start in the phone's own settings.
        box4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                ToastUtils.showLToast(getActivity(),"自启需要你在手机中手动打开或关闭！");
            }
        });

        // A new holder is made on every initEvent run. Only the master switch listener uses it.
        viewHolder = new MyViewHolder(getContext());


        SwitchButton switchButton = (SwitchButton) mView.findViewById(R.id.switch_setting);
        zhuawawa = (LinearLayout) mView.findViewById(R.id.taiqi);
        // Compares the Umeng channel of the running build with one fixed name and hides the
        // section on a match.
        if(AnalyticsConfig.getChannel(getActivity()).equals("tencent")){
            zhuawawa.setVisibility(View.GONE);
        }
        // Master switch state; on by default.
        if(SharedPre.getInstance().getBoolean(Config.ALLSWICH , true)){
            switchButton.setChecked(true);
        }else {
            switchButton.setChecked(false);
        }



        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Settings.canDrawOverlays exists from API 23 (M) onward, hence the annotation.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Without overlay permission the change is not forwarded to viewHolder. Only
                    // MyUtils.isNeedGoToOpenOverlay is called, so the switch can show a state that
                    // was never applied.
                    if (Settings.canDrawOverlays(getContext()))
                    {
                        // Forwards the new state with the constant argument 1.
                        viewHolder.IsallSwich(isChecked , 1);

                    }else {
                        MyUtils.isNeedGoToOpenOverlay(getActivity());

                    }
                } catch (Throwable e) {
                    ToastUtils.showSToast(getContext(),"请到打开悬浮窗权限！");
                }

            }
        });


    }


    /**
     * Redraws all eight action rows. Each block reads one int key with its own default and maps it
     * to an icon and a label; a value that matches no case leaves that row unchanged. For example,
     * an unset BARUP falls back to Config.HOME and shows homeicon with "主页面".
     */
    public void setjilu() {
        // The views are assigned only in initEvent. Before that, img11 is null and the method
        // returns without touching anything.
        if(img11 == null){
            return;
        }
        // Row 1, key BARUP, default HOME. Each comparison calls getInt again, so the keys and
        // defaults in a chain must stay identical.
        if(SharedPre.getInstance().getInt(Config.BARUP,Config.HOME) == Config.WU){
            img11.setImageResource(R.drawable.simple);
            t1.setText("无");
        }else if(SharedPre.getInstance().getInt(Config.BARUP,Config.HOME) == Config.HOME){
            img11.setImageResource(R.drawable.homeicon);
            t1.setText("主页面");
        }else if(SharedPre.getInstance().getInt(Config.BARUP,Config.HOME) == Config.recents){
            img11.setImageResource(R.drawable.manuicon);
            t1.setText("近期任务");
        }else if(SharedPre.getInstance().getInt(Config.BARUP,Config.HOME) == Config.BACK){
            img11.setImageResource(R.drawable.backicon);
            t1.setText("返回上一级");
        }else if(SharedPre.getInstance().getInt(Config.BARUP,Config.HOME) == Config.swichAPP){
            img11.setImageResource(R.drawable.shagnyige);
            t1.setText("回到上个应用");
        }else if(SharedPre.getInstance().getInt(Config.BARUP,Config.HOME) == Config.SUOPING){
            img11.setImageResource(R.drawable.suo);
            t1.setText("锁屏");
        }else if(SharedPre.getInstance().getInt(Config.BARUP,Config.HOME) == Config.NOTIFICATION){
            img11.setImageResource(R.drawable.tongzhi);
            t1.setText("下拉通知");
        }
        else if(SharedPre.getInstance().getInt(Config.BARUP,Config.HOME) == Config.DISAPPEAR){
            // DISAPPEAR reuses the icon of WU; only the label tells them apart.
            img11.setImageResource(R.drawable.simple);
            t1.setText("消失到顶部");
        }

        // Row 2, key BARLEFT, default recents.
        if(SharedPre.getInstance().getInt(Config.BARLEFT,Config.recents) == Config.WU){
            img12.setImageResource(R.drawable.simple);
            t2.setText("无");
        }else if(SharedPre.getInstance().getInt(Config.BARLEFT,Config.recents) == Config.HOME){
            img12.setImageResource(R.drawable.homeicon);
            t2.setText("主页面");
        }else if(SharedPre.getInstance().getInt(Config.BARLEFT,Config.recents) == Config.recents){
            img12.setImageResource(R.drawable.manuicon);
            t2.setText("近期任务");
        }else if(SharedPre.getInstance().getInt(Config.BARLEFT,Config.recents) == Config.BACK){
            img12.setImageResource(R.drawable.backicon);
            t2.setText("返回上一级");
        }else if(SharedPre.getInstance().getInt(Config.BARLEFT,Config.recents) == Config.swichAPP){
            img12.setImageResource(R.drawable.shagnyige);
            t2.setText("回到上个应用");
        }else if(SharedPre.getInstance().getInt(Config.BARLEFT,Config.recents) == Config.SUOPING){
            img12.setImageResource(R.drawable.suo);
            t2.setText("锁屏");
        }else if(SharedPre.getInstance().getInt(Config.BARLEFT,Config.recents) == Config.NOTIFICATION){
            img12.setImageResource(R.drawable.tongzhi);
            t2.setText("下拉通知");
        }
        else if(SharedPre.getInstance().getInt(Config.BARLEFT,Config.recents) == Config.DISAPPEAR){
            img12.setImageResource(R.drawable.simple);
            t2.setText("消失到顶部");
        }

        // Both side windows are made visible first. The WU cases below then hide them again.
        // Without this reset, a window hidden for WU would stay hidden after the user picks
        // another action.
        if(FloatWindow.get(Config.LEFT)!= null && FloatWindow.get(Config.LEFT).getView() != null) {
            FloatWindow.get(Config.LEFT).getView().setVisibility(View.VISIBLE);
        }
        if(FloatWindow.get(Config.RIGHT)!= null && FloatWindow.get(Config.RIGHT).getView() != null) {
            FloatWindow.get(Config.RIGHT).getView().setVisibility(View.VISIBLE);
        }

        // Row 3, key Config.LEFT, default BACK. The same constant also tags the left float window,
        // and WU hides that window's view.
        if(SharedPre.getInstance().getInt(Config.LEFT,Config.BACK) == Config.WU){
            if(FloatWindow.get(Config.LEFT)!= null && FloatWindow.get(Config.LEFT).getView() != null) {
                FloatWindow.get(Config.LEFT).getView().setVisibility(View.GONE);
            }
            img13.setImageResource(R.drawable.simple);
            t3.setText("无");
        }else if(SharedPre.getInstance().getInt(Config.LEFT,Config.BACK) == Config.HOME){
            img13.setImageResource(R.drawable.homeicon);
            t3.setText("主页面");
        }else if(SharedPre.getInstance().getInt(Config.LEFT,Config.BACK) == Config.recents){
            img13.setImageResource(R.drawable.manuicon);
            t3.setText("近期任务");
        }else if(SharedPre.getInstance().getInt(Config.LEFT,Config.BACK) == Config.BACK){
            img13.setImageResource(R.drawable.backicon);
            t3.setText("返回上一级");
        }else if(SharedPre.getInstance().getInt(Config.LEFT,Config.BACK) == Config.swichAPP){
            img13.setImageResource(R.drawable.shagnyige);
            t3.setText("回到上个应用");
        }else if(SharedPre.getInstance().getInt(Config.LEFT,Config.BACK) == Config.SUOPING){
            img13.setImageResource(R.drawable.suo);
            t3.setText("锁屏");
        }else if(SharedPre.getInstance().getInt(Config.LEFT,Config.BACK) == Config.NOTIFICATION){
            img13.setImageResource(R.drawable.tongzhi);
            t3.setText("下拉通知");
        }
        else if(SharedPre.getInstance().getInt(Config.LEFT,Config.BACK) == Config.DISAPPEAR){
            img13.setImageResource(R.drawable.simple);
            t3.setText("消失到顶部");
        }
        // Row 4, key BARIGHT, default recents.
        if(SharedPre.getInstance().getInt(Config.BARIGHT,Config.recents) == Config.WU){
            img14.setImageResource(R.drawable.simple);
            t4.setText("无");
        }else if(SharedPre.getInstance().getInt(Config.BARIGHT,Config.recents) == Config.HOME){
            img14.setImageResource(R.drawable.homeicon);
            t4.setText("主页面");
        }else if(SharedPre.getInstance().getInt(Config.BARIGHT,Config.recents) == Config.recents){
            img14.setImageResource(R.drawable.manuicon);
            t4.setText("近期任务");
        }else if(SharedPre.getInstance().getInt(Config.BARIGHT,Config.recents) == Config.BACK){
            img14.setImageResource(R.drawable.backicon);
            t4.setText("返回上一级");
        }else if(SharedPre.getInstance().getInt(Config.BARIGHT,Config.recents) == Config.swichAPP){
            img14.setImageResource(R.drawable.shagnyige);
            t4.setText("回到上个应用");
        }else if(SharedPre.getInstance().getInt(Config.BARIGHT,Config.recents) == Config.SUOPING){
            img14.setImageResource(R.drawable.suo);
            t4.setText("锁屏");
        }else if(SharedPre.getInstance().getInt(Config.BARIGHT,Config.recents) == Config.NOTIFICATION){
            img14.setImageResource(R.drawable.tongzhi);
            t4.setText("下拉通知");
        }
        else if(SharedPre.getInstance().getInt(Config.BARIGHT,Config.recents) == Config.DISAPPEAR){
            img14.setImageResource(R.drawable.simple);
            t4.setText("消失到顶部");
        }


        // Row 5, key Config.RIGHT, default BACK. As on the left, WU hides the right float window.
        // Each float-window call is guarded, because the window or its view may be null.
        if(SharedPre.getInstance().getInt(Config.RIGHT,Config.BACK) == Config.WU){
            img15.setImageResource(R.drawable.simple);
            if(FloatWindow.get(Config.RIGHT)!= null && FloatWindow.get(Config.RIGHT).getView() != null) {
                FloatWindow.get(Config.RIGHT).getView().setVisibility(View.GONE);
            }
            t5.setText("无");
        }else if(SharedPre.getInstance().getInt(Config.RIGHT,Config.BACK) == Config.HOME){
            img15.setImageResource(R.drawable.homeicon);
            t5.setText("主页面");
        }else if(SharedPre.getInstance().getInt(Config.RIGHT,Config.BACK) == Config.recents){
            img15.setImageResource(R.drawable.manuicon);
            t5.setText("近期任务");
        }else if(SharedPre.getInstance().getInt(Config.RIGHT,Config.BACK) == Config.BACK){
            img15.setImageResource(R.drawable.backicon);
            t5.setText("返回上一级");
        }else if(SharedPre.getInstance().getInt(Config.RIGHT,Config.BACK) == Config.swichAPP){
            img15.setImageResource(R.drawable.shagnyige);
            t5.setText("回到上个应用");
        }else if(SharedPre.getInstance().getInt(Config.RIGHT,Config.BACK) == Config.SUOPING){
            img15.setImageResource(R.drawable.suo);
            t5.setText("锁屏");
        }else if(SharedPre.getInstance().getInt(Config.RIGHT,Config.BACK) == Config.NOTIFICATION){
            img15.setImageResource(R.drawable.tongzhi);
            t5.setText("下拉通知");
        }
        else if(SharedPre.getInstance().getInt(Config.RIGHT,Config.BACK) == Config.DISAPPEAR){
            img15.setImageResource(R.drawable.simple);
            t5.setText("消失到顶部");
        }


        // Row 6, key BARDOWN, default NOTIFICATION.
        if(SharedPre.getInstance().getInt(Config.BARDOWN,Config.NOTIFICATION) == Config.WU){
            img16.setImageResource(R.drawable.simple);
            t6.setText("无");
        }else if(SharedPre.getInstance().getInt(Config.BARDOWN,Config.NOTIFICATION) == Config.HOME){
            img16.setImageResource(R.drawable.homeicon);
            t6.setText("主页面");
        }else if(SharedPre.getInstance().getInt(Config.BARDOWN,Config.NOTIFICATION) == Config.recents){
            img16.setImageResource(R.drawable.manuicon);
            t6.setText("近期任务");
        }else if(SharedPre.getInstance().getInt(Config.BARDOWN,Config.NOTIFICATION) == Config.BACK){
            img16.setImageResource(R.drawable.backicon);
            t6.setText("返回上一级");
        }else if(SharedPre.getInstance().getInt(Config.BARDOWN,Config.NOTIFICATION) == Config.swichAPP){
            img16.setImageResource(R.drawable.shagnyige);
            t6.setText("回到上个应用");
        }else if(SharedPre.getInstance().getInt(Config.BARDOWN,Config.NOTIFICATION) == Config.SUOPING){
            img16.setImageResource(R.drawable.suo);
            t6.setText("锁屏");
        }else if(SharedPre.getInstance().getInt(Config.BARDOWN,Config.NOTIFICATION) == Config.NOTIFICATION){
            img16.setImageResource(R.drawable.tongzhi);
            t6.setText("下拉通知");
        }
        else if(SharedPre.getInstance().getInt(Config.BARDOWN,Config.NOTIFICATION) == Config.DISAPPEAR){
            img16.setImageResource(R.drawable.simple);
            t6.setText("消失到顶部");
        }


        // Row 7, key TWOCLICK, default SUOPING.
        if(SharedPre.getInstance().getInt(Config.TWOCLICK,Config.SUOPING) == Config.WU){
            img17.setImageResource(R.drawable.simple);
            t7.setText("无");
        }else if(SharedPre.getInstance().getInt(Config.TWOCLICK,Config.SUOPING) == Config.HOME){
            img17.setImageResource(R.drawable.homeicon);
            t7.setText("主页面");
        }else if(SharedPre.getInstance().getInt(Config.TWOCLICK,Config.SUOPING) == Config.recents){
            img17.setImageResource(R.drawable.manuicon);
            t7.setText("近期任务");
        }else if(SharedPre.getInstance().getInt(Config.TWOCLICK,Config.SUOPING) == Config.BACK){
            img17.setImageResource(R.drawable.backicon);
            t7.setText("返回上一级");
        }else if(SharedPre.getInstance().getInt(Config.TWOCLICK,Config.SUOPING) == Config.swichAPP){
            img17.setImageResource(R.drawable.shagnyige);
            t7.setText("回到上个应用");
        }else if(SharedPre.getInstance().getInt(Config.TWOCLICK,Config.SUOPING) == Config.SUOPING){
            img17.setImageResource(R.drawable.suo);
            t7.setText("锁屏");
        }else if(SharedPre.getInstance().getInt(Config.TWOCLICK,Config.SUOPING) == Config.NOTIFICATION){
            img17.setImageResource(R.drawable.tongzhi);
            t7.setText("下拉通知");
        }
        else if(SharedPre.getInstance().getInt(Config.TWOCLICK,Config.SUOPING) == Config.DISAPPEAR){
            img17.setImageResource(R.drawable.simple);
            t7.setText("消失到顶部");
        }


        // Row 8, key LONGCLICK, default DISAPPEAR.
        if(SharedPre.getInstance().getInt(Config.LONGCLICK,Config.DISAPPEAR) == Config.WU){
            img18.setImageResource(R.drawable.simple);
            t8.setText("无");
        }else if(SharedPre.getInstance().getInt(Config.LONGCLICK,Config.DISAPPEAR) == Config.HOME){
            img18.setImageResource(R.drawable.homeicon);
            t8.setText("主页面");
        }else if(SharedPre.getInstance().getInt(Config.LONGCLICK,Config.DISAPPEAR) == Config.recents){
            img18.setImageResource(R.drawable.manuicon);
            t8.setText("近期任务");
        }else if(SharedPre.getInstance().getInt(Config.LONGCLICK,Config.DISAPPEAR) == Config.BACK){
            img18.setImageResource(R.drawable.backicon);
            t8.setText("返回上一级");
        }else if(SharedPre.getInstance().getInt(Config.LONGCLICK,Config.DISAPPEAR) == Config.swichAPP){
            img18.setImageResource(R.drawable.shagnyige);
            t8.setText("回到上个应用");
        }else if(SharedPre.getInstance().getInt(Config.LONGCLICK,Config.DISAPPEAR) == Config.SUOPING){
            img18.setImageResource(R.drawable.suo);
            t8.setText("锁屏");
        }else if(SharedPre.getInstance().getInt(Config.LONGCLICK,Config.DISAPPEAR) == Config.NOTIFICATION){
            img18.setImageResource(R.drawable.tongzhi);
            t8.setText("下拉通知");
        }
        else if(SharedPre.getInstance().getInt(Config.LONGCLICK,Config.DISAPPEAR) == Config.DISAPPEAR){
            img18.setImageResource(R.drawable.simple);
            t8.setText("消失到顶部");
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending Runnable and message. A queued initBar post therefore
        // cannot run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);

    }
}
