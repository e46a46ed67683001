/*
 * Hosts the two fragments declared in its layout and refreshes both on every resume. When the
 * guide is unfinished and RecentsService is enabled, it hands its one GuideDialog to
 * FloatWindowHelper and shows it. From then on the bars' gestures move the guide forward or close
 * it.
 */
package com.dalderen.qmp.views.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalderen.qmp.R;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.UiHelper.FloatWindowHelper;
import com.dalderen.qmp.presenters.UiHelper.MyViewHolder;
import com.dalderen.qmp.utils.SharedPre;
import com.dalderen.qmp.views.dialog.GuideDialog;
import com.dalderen.qmp.views.fragment.DefaultFragment1;
import com.dalderen.qmp.views.fragment.DefaultFragment2;

/**
 * The settings: gestures (DefaultFragment1) above the bar's look (DefaultFragment2), and the guide
 * while it runs.
 */
public class MainActivity extends AppCompatActivity {

    private GuideDialog guideDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        guideDialog = new GuideDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((DefaultFragment1) getSupportFragmentManager().findFragmentById(R.id.page1)).setjilu();
        ((DefaultFragment2) getSupportFragmentManager().findFragmentById(R.id.page2)).setColor();
        // Sets MyViewHolder's static context, which IsServiceRunning needs on the next line.
        new MyViewHolder(getApplicationContext());
        // isGuide defaults to 1, so a fresh install starts at step 1; -1, stored after step 5,
        // stops the guide for good.
        if (SharedPre.getInstance().getInt(Config.isGuide, 1) > 0 && MyViewHolder.IsServiceRunning()) {
            FloatWindowHelper.getInstance().guideDialog = guideDialog;
            guideDialog.showHeaddialog();
        }
    }
}
