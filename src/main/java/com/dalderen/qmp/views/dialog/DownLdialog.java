/*
 * Shows a full-screen-style download dialog that offers a companion APK, downloads it with
 * FileDownloader into a fixed path under /mnt/sdcard/qmp, and opens the installer once the file is
 * complete. Tapping the progress bar starts the download or, if the APK is already on disk, opens
 * it. The listener callbacks post Messages to the handler, which updates the progress bar and
 * reports success or failure. The bool field keeps a second download from starting until the first
 * one completes or fails. The yes button closes this dialog and opens a ShareDialog instead.
 */
package com.dalderen.qmp.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalderen.qmp.R;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.utils.DeviceUtils;
import com.dalderen.qmp.utils.FileUtil;
import com.dalderen.qmp.utils.RSAUtil;
import com.dalderen.qmp.utils.SharedPre;
import com.tencent.open.utils.Global;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.security.PrivateKey;

/**
 * 弹出下载的dialog
 */

public class DownLdialog implements View.OnClickListener {
    /*失败*/
    private static final int FAILURE = -1;
    /*完成*/
    private static final int FINSH = 1;
    /*获取长度*/
    private static final int getmax = 2;
    /*准备*/
    private static final int ZHUN = 3;

    /**
     * Message code that replaces TargetUrl with the String carried in msg.obj, so a caller can
     * change the download source before the user taps the progress bar.
     */
    private static final int SET_TARGET_URL = 4;

    /*    下载进度*/
    ProgressBar progressBar;
    TextView title;             //标题
    TextView shengming;         //说明文字
    TextView wakeUpCount;       //唤醒语
    TextView result;            //是否下载的提示语
    Button yes;                 //下载
    Button no;                  //取消

    /**
     * Created anew on every showHeaddialog call, and dismissed by the yes and no buttons.
     */
    Dialog headDialog;
    ShareDialog shareDialog;
    private Context context;

    /**
     * Only stores the context; no views exist until showHeaddialog inflates the layout.
     */
    public DownLdialog(Activity context) {
        this.context = context;
    }

    /**
     * Built with no Looper argument, so it is bound to the thread that constructs this object.
     * Every case returns false, so the message is never reported as fully handled.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case getmax: {
                    int size = msg.getData().getInt("size");
                    if (size == 0) {
                        return false;
                    }
                }
                break;
                // Sent by both progress and completed, so every progress tick also checks for
                // completion. The installer opens only when progress equals max, for example
                // 5000000 of 5000000 bytes, and not at 4999999.
                case FINSH:
//                    更新进度，下载完成时打开安装包
                    progressBar.setProgress(msg.getData().getInt("size"));
                    if (progressBar.getProgress() == progressBar.getMax()) {
                        FileUtil.openFile(new File("/mnt/sdcard/qmp/抬起唤醒.apk"), context);
                        Toast.makeText(context, "文件已下载完成", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case FAILURE:
                    Toast.makeText(context.getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
                    break;
                // Comes from the pending callback, so the bar shows bytes already on disk before
                // transfer resumes.
                case ZHUN: {
                    int siz = msg.getData().getInt("size");
                    progressBar.setProgress(siz);
                }
                break;
                // Must arrive before the progress bar is tapped, because downloadFile reads
                // TargetUrl at that moment.
                case SET_TARGET_URL:
                    TargetUrl = (String) msg.obj;
                    break;
            }
            return false;
        }
    });


    /**
     * Default download source, used unless a SET_TARGET_URL message replaces it.
     */
    private String TargetUrl = "https://imtt.dd.qq.com/16891/4CFAC5A74D66AA308256020355DA2B87.apk?fsname=com.dalderen.tqhx_1.5.0_6.apk&csr=1bbd";

    /**
     * True means a tap may start a download. The click handler clears it and completed or error
     * sets it back.
     */
    Boolean bool = true;

    /**
     * Inflates the layout and wires the views before setContentView, then sizes the window to a
     * share of the screen. On a 1080x1920 screen that is 864 wide by 1344 high.
     */
    public void showHeaddialog() {
        headDialog = new Dialog(context, R.style.Dialog_Fullscreen);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        initDialogView(view);
        headDialog.setContentView(view);
        Window dialogWindow = headDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.height =
                (int) (0.7 * (context.getResources().getDisplayMetrics().heightPixels));
        lp.width = (int) (0.8 * context.getResources().getDisplayMetrics().widthPixels);

        dialogWindow.setAttributes(lp);
        headDialog.show();
    }

    /**
     * Looks up the views, attaches this object as click listener for the layout, yes and no, and
     * sets the VIP-dependent label.
     */
    private void initDialogView(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        title = (TextView) view.findViewById(R.id.title);
        shengming = (TextView) view.findViewById(R.id.shengming);
        wakeUpCount = (TextView) view.findViewById(R.id.wakeUpCount);
        result = (TextView) view.findViewById(R.id.result);
        yes = (Button) view.findViewById(R.id.yes);
        no = (Button) view.findViewById(R.id.no);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.download);
        layout.setOnClickListener(this);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        // The private key decrypts the stored VIP value. If nothing is stored under Config.isVIP,
        // the literal default ciphertext is decrypted instead.
        PrivateKey key = RSAUtil.keyStrToPrivate("YOUR_RSA_PRIVATE_KEY");

//      请使用你的私钥解密
        String pasw = RSAUtil.decryptedToStrByPrivate(SharedPre.getInstance().getString(Config.isVIP,
                "X/4KKTNbiW2O8r/+gAJwO2bkOiP271jppJix+1xQIl1eRVaqOEpzh/tL/YFbLl0v9DReyss0uOImGrFWAI08UcVIWyczoBM/+hiDPt8BXFjE+vfr4qHnrDTtp+qiRP/OkTobHR80lCmGt07EXRlVeXmGnXDfHgyfaoP8e8P/d0Yo0zt2R9tFH2atIesIY1/DOib61WiA3v3m3CYxyZ1aR0bWtcmMlLm79iFUZ+LOzJB1Q9D7vdmtjXNTqPM45QCsW0EKnlDUGxKFAeNj9iq6rXZwzmpou7pK2HDejKcUUfdpCATsKs0mMRCRWTll5nvZ1zJtQUzQetfE58Nx4CgRCA=="),
                key);

//        非VIP用户显示“不再提示”
        if (!DeviceUtils.isVip(pasw)) {
            // Non-VIP users see a different label on the no button, but it still only dismisses
            // the dialog.
            no.setText("不再提示");
        }
        // The progress bar gets its own listener, so this tap is handled here and not in onClick.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toast shows on every tap, even when bool blocks a repeat download.
                if (findFile()) {
                    Toast.makeText(context, "点击安装", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "软件已开始下载", Toast.LENGTH_SHORT).show();
                }
//                点击只执行一次
                if (bool) {
//                    判断文件是否存在
                    if (findFile()) {
//                        打开软件
                        FileUtil.openFile(new File("/mnt/sdcard/qmp/抬起唤醒.apk"), context);
                    } else {
//                        友盟统计事件
                        MobclickAgent.onEvent(context, "faxian");

                        // Written both here and when the dialog opens with the file present.
                        SharedPre.getInstance().putInt("huanliang", 12);
                        // Removes any old APK and the ".temp" partial file so the download starts
                        // from zero instead of resuming.
                        new File("/mnt/sdcard/qmp/抬起唤醒.apk").delete();
                        new File("/mnt/sdcard/qmp/抬起唤醒.apk.temp").delete();
                        downloadFile(TargetUrl, "/mnt/sdcard/qmp/抬起唤醒.apk");
                        // Cleared only after the download has been queued; the listener callbacks
                        // set it back to true.
                        bool = false;
                    }
                }
            }
        });

        // 如果文件存在，就修改界面文字提示
        if (findFile()) {
            // Runs once while the dialog is built, so an APK left from an earlier run changes the
            // prompt at once.
            SharedPre.getInstance().putInt("huanliang", 12);
            result.setText("下载完成点击安装吧~");
        }
    }


    /**
     * Handles only the views registered in initDialogView. The download layout falls through to
     * default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no:
                headDialog.dismiss();
                break;
            case R.id.yes:
//                关闭下载dialog
                headDialog.dismiss();

//                显示分享dialog
                startShareDialog();
                break;
            // Not reached through this listener, because the progress bar has its own click
            // listener.
            case R.id.progressBar:
                break;
            default:
                break;
        }
    }


    /*
    显示分享对话框
     */
    public void startShareDialog() {
        // A new ShareDialog is built on each call. Both buttons only dismiss it.
        shareDialog = new ShareDialog(context);
        shareDialog.setTitle("选择分享应用");
        shareDialog.setYesOnclickListener("确定", new ShareDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                shareDialog.dismiss();
            }
        });
        shareDialog.setNoOnclickListener("算了", new ShareDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                shareDialog.dismiss();

            }
        });

        shareDialog.show();
    }

    /*
    调用商店
     */
    private void ShangDian() {
        // Opens the store page for Global.getPackageName() with an ACTION_VIEW intent on the
        // dialog's context.
        String str = "market://details?id=" + Global.getPackageName();
        Intent localIntent = new Intent("android.intent.action.VIEW");
        localIntent.setData(Uri.parse(str));
        context.startActivity(localIntent);
    }


    /*
    判断是否有软件存在
     */
    public Boolean findFile() {
        // Checks only whether the file exists, so a partial or corrupt file at this path also
        // counts as found.
        File file = new File("/mnt/sdcard/qmp/抬起唤醒.apk");
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 文件下载
     *
     * @param TargetUrl 目标地址
     * @param path      保存路径
     */
    public void downloadFile(final String TargetUrl, final String path) {
        Log.i("xinxi", " %");

        // Queues an asynchronous task that writes to path. The callbacks below report its state
        // back through handler.
        FileDownloader.getImpl().create(TargetUrl)
                .setPath(path)
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Sets the bar maximum to the total size so the byte counts sent later map
                        // directly onto the bar.
                        progressBar.setMax(totalBytes);

                        Message message = new Message();
                        message.what = ZHUN;
                        message.getData().putInt("size", soFarBytes);
                        handler.sendMessage(message);

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Posts FINSH with the current byte count, and the handler checks whether
                        // it equals max.
                        progressBar.setMax(totalBytes);

                        Message message = new Message();
                        message.what = FINSH;
                        message.getData().putInt("size", soFarBytes);
                        handler.sendMessage(message);


                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Allows another tap before the final FINSH message is handled.
                        bool = true;

                        Message message = new Message();
                        message.what = FINSH;
                        // Sends the full size cast to int, so progress equals max and the handler
                        // opens the installer.
                        message.getData().putInt("size", (int) task.getLargeFileTotalBytes());
                        handler.sendMessage(message);
                        result.setText("下 载 完 成");

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Lets the user retry by tapping the progress bar again. The handler shows
                        // the failure toast.
                        bool = true;
                        handler.sendEmptyMessage(FAILURE);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    // Retry, warn, paused, connected and blockComplete events are ignored, so the
                    // bar stays at its last value during them.
                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }

                }).start();

    }

    private void fristBmob() {
    }


}
