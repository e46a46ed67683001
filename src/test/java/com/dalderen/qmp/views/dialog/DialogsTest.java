/*
 * Shows the app's dialogs over a plain Activity and plays taps on them: the privacy dialog's
 * listeners, the download dialog against a local HTTP server, and the share dialog's sends, seen
 * through the SDK's log. Downloads run on real threads, so the helpers alternate idling
 * Robolectric's main looper with short real sleeps until a condition holds or a deadline passes.
 * tearDown deletes APK and stops the server, so no test sees another's download.
 */
package com.dalderen.qmp.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.R;
import com.dalderen.qmp.utils.SharedPre;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static final File APK = new File("/mnt/sdcard/qmp/抬起唤醒.apk");
    /**
     * JUnit makes a new instance for every test, so each test gets a fresh activity and request
     * counter.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private HttpServer server;
    /**
     * Counts every request the server gets, HEAD included, so the retry check can tell that a new
     * attempt reached it.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @After
    public void tearDown() {
        APK.delete();
        if (server != null) {
            server.stop(0);
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void tapOutside(Dialog dialog) {
        // An ACTION_OUTSIDE event at (-10, -10) is a touch outside the dialog's window.
        // Dialog.onTouchEvent cancels the dialog on it only when cancel-on-outside-touch is on.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
    }

    @Test
    public void privacyDialogShowsItsTextsAndCallsEachListener() {
        final List<String> calls = new ArrayList<>();
        PrivacyDialog dialog = new PrivacyDialog(activity, false);
        dialog.setTitle("隐私政策");
        dialog.setYesOnclickListener("同意并继续", () -> calls.add("yes"));
        dialog.setNoOnclickListener("退出", () -> calls.add("no"));
        dialog.setOnFuWuOrYinSiOnclickListener(new PrivacyDialog.onFuWuOrYinSiOnclickListener() {
            @Override
            public void onFuWuClick() {
                calls.add("fuwu");
            }

            @Override
            public void onYinSiClick() {
                calls.add("yinsi");
            }
        });
        dialog.show();
        assertEquals("隐私政策", text(dialog, R.id.title));
        assertEquals("同意并继续", text(dialog, R.id.yes));
        assertEquals("退出", text(dialog, R.id.no));
        for (int id : new int[]{R.id.yes, R.id.no, R.id.text3, R.id.text4}) {
            dialog.findViewById(id).performClick();
        }
        // All four listeners fire in tap order and the dialog is still open afterwards, so the
        // buttons call back without closing it.
        assertEquals(List.of("yes", "no", "fuwu", "yinsi"), calls);
        tapOutside(dialog);
        assertTrue(dialog.isShowing());

        // With true as the second argument, the outside touch closes the dialog; with false it
        // stayed open.
        PrivacyDialog kong = new PrivacyDialog(activity, true);
        kong.show();
        tapOutside(kong);
        assertFalse(kong.isShowing());
    }

    private String serve(int status) throws Exception {
        byte[] apk = new byte[100_000];
        // Port 0 lets the system pick a free port, which is read back to build the URL. Backlog 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            requests.incrementAndGet();
            boolean body = status == 200 && !"HEAD".equals(exchange.getRequestMethod());
            // A length of -1 sends the headers with no body. This happens for HEAD requests and
            // for any status other than 200, such as 404.
            exchange.sendResponseHeaders(status, body ? apk.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body) {
                    out.write(apk);
                }
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    /** Taps the progress bar and starts the service that FileDownloader asks for. */
    private void tapToDownload(Dialog dialog) throws InterruptedException {
        // Robolectric records service starts instead of running them, so the loop polls for
        // FileDownloader's start intent for up to 5 s and then creates and starts that service by
        // hand.
        dialog.findViewById(R.id.progressBar).performClick();
        Intent started = null;
        for (long until = System.currentTimeMillis() + 5_000; started == null && System.currentTimeMillis() < until; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            started = shadowOf(AppContext.getInstance()).getNextStartedService();
        }
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create().startCommand(0, 1);
    }

    private static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        // The condition is checked before each round, so one that is already true returns at once.
        // Otherwise each round moves fake time 50 ms and sleeps 10 ms of real time.
        for (long until = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < until; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private Intent installer() {
        // Takes the activity's next started intent, so each call consumes one, and checks that it
        // views an Android package archive.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());
        return open;
    }

    @Test
    public void downloadDialogFetchesTheAppAndOpensTheInstaller() throws Exception {
        AppContext app = AppContext.getInstance();
        DownLdialog download = new DownLdialog(activity);
        download.showHeaddialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("不再提示", text(dialog, R.id.no));
        // The message's object is the served URL, and the download that follows reads from that
        // server.
        download.handler.sendMessage(Message.obtain(download.handler, 4, serve(200)));
        shadowOf(Looper.getMainLooper()).idle();

        tapToDownload(dialog);
        final Dialog shown = dialog;
        idleUntil(() -> "下 载 完 成".equals(text(shown, R.id.result)), 20_000);
        assertEquals("下 载 完 成", text(dialog, R.id.result));
        // The saved file holds exactly the 100,000 bytes served, and the bar is full.
        assertEquals(100_000, APK.length());
        ProgressBar bar = dialog.findViewById(R.id.progressBar);
        assertEquals(bar.getMax(), bar.getProgress());
        installer();

        DownLdialog again = new DownLdialog(activity);
        again.showHeaddialog();
        dialog = ShadowDialog.getLatestDialog();
        // With the file already on disk, a new dialog offers to install at once. Its tap opens the
        // installer without starting the download service again.
        assertEquals("下载完成点击安装吧~", text(dialog, R.id.result));
        dialog.findViewById(R.id.progressBar).performClick();
        installer();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        // The yes button closes this dialog and opens a ShareDialog in its place.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        again.showHeaddialog();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedDownloadSaysSoAndCanBeTriedAgain() throws Exception {
        DownLdialog download = new DownLdialog(activity);
        download.showHeaddialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        download.handler.sendMessage(Message.obtain(download.handler, 4, serve(404)));
        shadowOf(Looper.getMainLooper()).idle();

        tapToDownload(dialog);
        idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 20_000);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // At least one request must have reached the server, so the failure comes from the 404 and
        // not from a failed connection.
        int before = requests.get();
        assertTrue(before > 0);

        dialog.findViewById(R.id.progressBar).performClick();
        idleUntil(() -> requests.get() > before, 20_000);
        assertTrue(requests.get() > before);
        // The retry sent a new request, and the failed attempt left no file behind.
        assertFalse(APK.exists());
    }

    private static boolean sentToWeChat() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Any SDK log tag with a message starting with sendReq counts as a request handed to
            // the SDK.
            if (item.tag.startsWith("MicroMsg.SDK") && item.msg.startsWith("sendReq")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shareDialogSharesUntilAShareHasEnded() {
        ShareDialog share = new ShareDialog(activity);
        share.setTitle("选择分享应用");
        share.show();
        assertEquals("选择分享应用", text(share, R.id.title));

        share.findViewById(R.id.peng_shared).performClick();
        assertTrue(sentToWeChat());

        share.findViewById(R.id.zone_shared).performClick();
        // Once zone_shared stores isShare as true, peng_shared no longer sends. The log is cleared
        // first so the earlier send isn't counted.
        assertTrue(SharedPre.getInstance().getBoolean("isShare", false));
        ShadowLog.clear();
        share.findViewById(R.id.peng_shared).performClick();
        assertFalse(sentToWeChat());
    }
}
