/*
 * Shows a full-screen guide overlay of arrows and hint texts, and changes it step by step.
 * showHeaddialog builds the dialog once, inflates the layout and binds the fields through
 * ButterKnife. updateUI reads the current guide step from SharedPre and sets the arrows and texts
 * for that step, so it has an effect only after showHeaddialog has bound the views. dismiss hides
 * the dialog but keeps the instance, so it cannot be shown again.
 */
package com.dalderen.qmp.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalderen.qmp.R;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.utils.SharedPre;
import com.dalderen.qmp.views.myview.FreeArrowView;

public class GuideDialog {
    Context context;
    @Bind(R.id.jiantou1)
    FreeArrowView jiantou1;
    @Bind(R.id.jiantou2)
    FreeArrowView jiantou2;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.jiantou3)
    FreeArrowView jiantou3;
    @Bind(R.id.text2)
    TextView text2;
    @Bind(R.id.jiantou4)
    FreeArrowView jiantou4;
    @Bind(R.id.jiantou5)
    FreeArrowView jiantou5;

    public GuideDialog(Context context) {
        this.context = context;
    }

    /**
     * Stays null until the first showHeaddialog call; dismiss uses the null case to do nothing.
     */
    Dialog headDialog = null;

    public void showHeaddialog() {
        // Only one dialog per instance. dismiss does not reset headDialog, so later calls on this
        // instance do nothing.
        if (headDialog != null) return;
        headDialog = new Dialog(context, R.style.Dialog_Fullscreen);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_guide, null);
        // Fills the @Bind fields from the inflated view; updateUI depends on this having run.
        ButterKnife.bind(this, view);
        headDialog.setContentView(view);
        Window window = headDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both sizes set to MATCH_PARENT so the overlay covers the whole screen, together with the
        // full-screen style.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        headDialog.show();
        headDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        // Consuming the back key leaves dismiss as the only way the caller can
                        // close the overlay.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            //监听返回键，点击返回键dialog不消失
                            return true;
                        } else {
                            return false; // 默认返回 false

                        }

                    }
                });
    }

    /**
     * Returns at once if the views were never bound, that is when the first three arrows are all
     * null. The step comes from Config.isGuide, defaulting to 1; step 1 keeps the layout as
     * inflated, and values outside 1 to 5 change nothing. Each later step hides more arrows. For
     * example, step 4 clears text1, puts its hint in text2, hides arrows 1 to 3 and shows arrows 4
     * and 5. Step 5 then keeps only arrow 5 visible.
     */
    public void updateUI() {
        if (jiantou1 == null && jiantou2 == null && jiantou3 == null){
            return;
        }
        switch (SharedPre.getInstance().getInt(Config.isGuide,1)) {
            case 1:
                break;
            case 2:
                if (text1!=null) text1.setText("②左或右滑横条");
                jiantou1.setVisibility(View.INVISIBLE);
                jiantou3.setVisibility(View.VISIBLE);
                jiantou2.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (text1!=null) text1.setText("③右滑横条");
                jiantou1.setVisibility(View.INVISIBLE);
                jiantou2.setVisibility(View.GONE);
                jiantou3.setVisibility(View.VISIBLE);
                break;
            case 4:
                if (text1!=null) text1.setText("");
                if (text2!=null) text2.setText("④从屏幕边缘向内侧滑动");
                jiantou1.setVisibility(View.INVISIBLE);
                jiantou2.setVisibility(View.GONE);
                jiantou3.setVisibility(View.GONE);
                jiantou5.setVisibility(View.VISIBLE);
                jiantou4.setVisibility(View.VISIBLE);
                break;
            case 5:
                if (text1!=null) text1.setText("");
                if (text2!=null) text2.setText("⑤从屏幕边缘向内侧滑动");
                jiantou1.setVisibility(View.INVISIBLE);
                jiantou2.setVisibility(View.GONE);
                jiantou3.setVisibility(View.GONE);
                jiantou4.setVisibility(View.INVISIBLE);
                jiantou5.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void dismiss() {
        if (headDialog != null)headDialog.dismiss();
    }
}
