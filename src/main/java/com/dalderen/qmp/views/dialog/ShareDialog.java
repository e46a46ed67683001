/*
 * Shows a share dialog with two targets that call the QQ share helpers in MyViewHolder. onCreate
 * sizes the window, creates the Tencent instance and builds a listener that records in SharedPre,
 * under "isShare", that a share has ended. onClick checks that flag first, so once any share
 * through the listener has ended, both targets stop doing anything. The flag lives in SharedPre,
 * so this holds for new dialogs too.
 */
package com.dalderen.qmp.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderen.qmp.R;
import com.dalderen.qmp.presenters.UiHelper.MyViewHolder;
import com.dalderen.qmp.utils.SharedPre;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private String titleStr, yesStr, noStr, messageStr;

    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private TextView titleTv;

    public Context con;
    private Tencent mTencent;
    private int shareType = 1;

    //自定义dialog
    public ShareDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        con = context;
    }

    //设置取消按钮的显示内容和监听事件
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }

        this.noOnclickListener = onNoOnclickListener;
    }

    //设置确定按钮的显示内容和监听事件
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Height is the full display height and width 90 percent of the display width; for example
        // 1080 px wide gives (int)(1080 * 0.9) = 972 px.
        lp.height = con.getResources().getDisplayMetrics().heightPixels;
        lp.width = (int) (con.getResources().getDisplayMetrics().widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        //初始化界面控件
        mTencent = Tencent.createInstance(App_ID, con.getApplicationContext());
        ImageView zoneShared = (ImageView) findViewById(R.id.zone_shared);
        ImageView pengShared = (ImageView) findViewById(R.id.peng_shared);
        zoneShared.setOnClickListener(this);
        pengShared.setOnClickListener(this);
        // 分享结束后（无论成功、失败或取消）记录已分享
        listener = new IUiListener() {
            @Override
            public void onError(UiError e) {
                SharedPre.getInstance().putBoolean("isShare", true);

            }

            @Override
            public void onComplete(Object response) {
                SharedPre.getInstance().putBoolean("isShare", true);
            }

            @Override
            public void onCancel() {
                SharedPre.getInstance().putBoolean("isShare", true);
            }
        };
        //初始化界面数据
        initView();
        initData();
    }


    /**
     * 设置取消按钮的点击事件
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * 设置确定按钮的点击事件
     */
    public interface onYesOnclickListener {
        public void onYesClick();
    }

    //从外界Activity为Dialog设置标题
    public void setTitle(String title) {
        titleStr = title;
    }

    //从外界Activity为Dialog设置message的内容
    public void setMessage(String message) {
        messageStr = message;
    }

    private void initData() {
        //如果用户自定了title
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title);
    }

    static String App_ID = "YOUR_QQ_APP_ID";
    IUiListener listener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zone_shared:
                // Any outcome of an earlier share, even a cancel, blocks this target from then on.
                if (!SharedPre.getInstance().getBoolean("isShare", false)) {
                    // Casts the dialog's context to Activity, so the dialog must be built with an
                    // Activity.
                    MyViewHolder.sharZone((Activity) con, "http://share-link.example/app", listener);
                }
                break;
            case R.id.peng_shared:
                if (!SharedPre.getInstance().getBoolean("isShare", false)) {
                    // This target passes no listener, so sharing here never sets the "isShare"
                    // flag by itself.
                    MyViewHolder.tiaoPengQ((Activity) con, "http://share-link.example/app");
                }
                break;
        }
    }

    String TargetUrl;
    /**
     * Stores the message's object as TargetUrl. Returning false lets the Handler's own
     * handleMessage run after this callback.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            TargetUrl = (String) msg.obj;
            return false;
        }
    });
}
