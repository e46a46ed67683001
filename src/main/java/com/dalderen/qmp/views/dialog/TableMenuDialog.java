/*
 * Opens bottom-anchored dialogs as application overlay windows so they can appear above other
 * apps. show(Context) fills the dialog with a RecyclerView menu built by TableMenuHelper and
 * closes it when any item is tapped, while show(Context, Bitmap) shows a single image instead. In
 * both, the dialog is shown first, and its content and window attributes are then set on the
 * window.
 */
package com.dalderen.qmp.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalderen.qmp.R;
import com.dalderen.qmp.interfaces.RecyclerViewItemClickL;
import com.dalderen.qmp.utils.Util;
import com.dalderen.qmp.views.TableMenuHelper;

public class TableMenuDialog extends AlertDialog {

    public TableMenuDialog(@NonNull Context context) {
        super(context, R.style.BottomInDialogStyle);//底部进入
        Window window = getWindow();
        // The title feature is requested here, before any content exists, because a Window accepts
        // feature requests only before its content view is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // This window type requires the app to hold the draw-over-other-apps permission.
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
    }

    public static void shows(Context context) {
        new TableMenuDialog(context).show();

    }

    public static void show(final Context context) {

        final AlertDialog dialog = new TableMenuDialog(context);

        if (!dialog.isShowing()) {
            dialog.show();
        }
        Window window = dialog.getWindow();
        View view = View.inflate(context, R.layout.table_menu_gv_layout, null);

        TableMenuHelper helper = new TableMenuHelper((RecyclerView) view.findViewById(R.id.recy));

        helper.setRecyclerViewItemClickL(new RecyclerViewItemClickL() {
            @Override
            public void onItemClick(View v, int p) {
                if(dialog!=null &&dialog.isShowing()){
                    dialog.dismiss();
                    dialog.cancel();
                }
            }
        });

        helper.setViewAndData();

        // Replaces the dialog's own content with the inflated menu layout.
        window.setContentView(view);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1f;
        wl.dimAmount = 0.f;
        // Lifts the dialog off the bottom edge by a tenth of the screen height, for example 192 px
        // on a screen 1920 px tall.
        wl.y = (int) (Util.getScreenHeight(context) * 0.1);
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//添加背景
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void show(Context context, Bitmap bitmap) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.BottomInDialogStyle).create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        if (!dialog.isShowing()) {
            dialog.show();
        }
 Window window = dialog.getWindow();

        ImageView view = new ImageView(context);
        view.setImageBitmap(bitmap);

        window.setContentView(view);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1;
        wl.dimAmount = 0;
        // Here the lift is a fraction of the container height set through verticalMargin, rather
        // than a pixel y offset.
        wl.verticalMargin = 0.1f;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//添加背景
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    }

}
