/*
 * Wraps order and payment calls plus an app-version check behind static helpers that report
 * progress through a caller-supplied ProgressDialog, a Versiondialog or toasts. The pay and query
 * listener callbacks move the dialog through show, message change and dismissal using the shared
 * showDialog and hideDialog helpers, which both catch exceptions from the dialog calls. Outcomes
 * arrive through listener callbacks rather than return values.
 */
package com.dalderen.qmp.bmob;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import c.b.BP;
import c.b.PListener;
import c.b.QListener;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.update.AppVersion;
import cn.bmob.v3.update.UpdateResponse;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.views.UIHelper;
import com.dalderen.qmp.views.dialog.Versiondialog;

import java.util.Iterator;
import java.util.List;

public class DataHelper {

    public void Checkversion() {
    }

    /**
     * The dialog message changes once an order id is reported, and the dialog is dismissed on
     * success or failure. Only a failure produces a toast, which shows the reason. Neither outcome
     * is otherwise passed back to the caller.
     */
    public static void pay(int payType, String orderName, String orderBody, double orderPrice,
                           final ProgressDialog progressDialog) {
        showDialog("正在获取订单...", progressDialog);
        BP.pay(orderName, orderBody, orderPrice, payType, new PListener() {//设置回调监听
            @Override
            public void orderId(String orderId) {// 当前订单ID
                showDialog("获取订单成功!请等待跳转到支付页面~", progressDialog);
            }

            @Override
            public void succeed() {//支付成功

                hideDialog(progressDialog);
            }

            @Override
            public void fail(int code, String reason) {// 支付失败
                UIHelper.ToastMessage(AppContext.getInstance(),"reason is " + reason);
                hideDialog(progressDialog);
            }
        });
    }

    /**
     * Unlike pay, this is an instance method. Either outcome only dismisses the dialog, and the
     * status and failure reason are dropped.
     */
    public void query(String orderId, final ProgressDialog progressDialog) {
        showDialog("正在查询订单...", progressDialog);
        BP.query(orderId, new QListener() {
            @Override
            public void succeed(String status) {
                hideDialog(progressDialog);
            }

            @Override
            public void fail(int code, String reason) {
                hideDialog(progressDialog);
            }
        });
    }

    /**
     * The isShowing check skips a dialog that was never shown or is already closed, and a null
     * dialog is skipped before any call is made.
     */
    static void hideDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing())
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
    }

    /**
     * A null dialog makes setMessage throw a NullPointerException, which the catch absorbs, so a
     * null argument simply shows nothing.
     */
    static void showDialog(String msg, ProgressDialog progressDialog) {
        try {
            progressDialog.setMessage(msg);
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows versiondialog for the first AppVersion row, in returned order, whose channel equals
     * BMOB_CHANNEL and whose version_i exceeds versionCode. type is passed to the dialog, and type
     * 2 also toasts when nothing newer is found or the query fails.
     */
    public static void Versiondelete(final String BMOB_CHANNEL, final int versionCode, final Versiondialog versiondialog, final int type) {
        BmobQuery<AppVersion> query = new BmobQuery<AppVersion>();
        //本应用的版本信息
        //判断搜寻的范围
        query.addWhereEqualTo("platform", "Android");
        // Only the first 500 Android rows are examined, so rows beyond that limit are never
        // compared.
        query.setLimit(500);
        query.findObjects(new FindListener<AppVersion>() {
            @Override
            public void done(List<AppVersion> object, BmobException e) {
                if (e == null) {
                    for (AppVersion bean : object) {
                        final UpdateResponse ur = new UpdateResponse(bean);
                        //匹配不同的渠道号
                        if (bean.getChannel().equals(BMOB_CHANNEL)) {
                            // For example, with versionCode 5 and matching rows 4, 7 and 9 in that
                            // order, row 4 is skipped and row 7 opens the dialog, because the loop
                            // takes the first newer row rather than the highest.
                            if (bean.getVersion_i() > versionCode) {
                                Log.i("xinxi", "");
                             versiondialog.showHeaddialog( type, ur.getUpdateInfo(AppContext.getInstance(), false), ur.path);
                                // Returning here ends the scan and skips the toast below.
                                return;
                            }
                        }
                    }
                    if (type==2){
                        Toast.makeText(AppContext.getInstance(), "已是最新版", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (type==2){
                        Toast.makeText(AppContext.getInstance(), "已是最新版", Toast.LENGTH_SHORT).show();
                    }
                    Log.i("xinxi", "失败：" + e.getMessage() + ",  " + e.getErrorCode());
                }
            }
        });
    }
}
