/*
 * Opens TableMenuDialog from the application context and checks its five shortcut buttons, what a
 * tap on one starts, and the variant that shows a given bitmap.
 */
package com.dalderen.qmp.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableMenuDialogTest {

    @Test
    public void menuShowsFiveButtonsAndATapStartsItsTarget() {
        AppContext app = AppContext.getInstance();
        TableMenuDialog.show(app);
        // Idling the main looper runs any work posted by show before the grid's children are read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.recy);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("微信扫一扫", "微信付款码", "微信乘车码", "支付宝扫一扫", "支付宝付款码"), titles);

        // Index 3 is the fourth button. Its tap starts an activity for that button's URI and
        // closes the dialog.
        grid.getChildAt(3).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("alipayqr://platformapi/startapp?saId=10000007", started.getDataString());
        // The start comes from the application context and not from an activity, which needs
        // FLAG_ACTIVITY_NEW_TASK. Masking checks that one bit whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertFalse(dialog.isShowing());

        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        TableMenuDialog.show(app, bitmap);
        ViewGroup content = ShadowDialog.getLatestDialog().getWindow().findViewById(android.R.id.content);
        ImageView image = (ImageView) content.getChildAt(0);
        // assertSame shows that the first child of the content view holds the caller's own bitmap
        // object, not a copy.
        assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
