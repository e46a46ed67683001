/*
 * Shows the device's launcher apps in a three-column grid where tapping an app marks or unmarks
 * it, and each change is saved through AppInfoDBHelper. onCreate binds the views, builds the
 * adapter over listApp and starts a background load, and pull-to-refresh reruns the same load. The
 * load thread sends message codes to mHandler to show and hide the spinner, while the rebuilt list
 * is copied into listApp on the UI thread. The database helper is created in initData and closed
 * in onDestroy.
 */
package com.dalderen.qmp.views.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalderen.qmp.R;
import com.dalderen.qmp.adapter.AppListAdapter;
import com.dalderen.qmp.dbhelper.AppInfoDBHelper;
import com.dalderen.qmp.interfaces.RecyclerViewItemClickL;
import com.dalderen.qmp.model.bean.AppInfo;
import com.dalderen.qmp.utils.Util;
import com.dalderen.qmp.views.viewutils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectSpeakNotificationAppActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recycler_view;
    SwipeRefreshLayout swipe_container;
    AppListAdapter adapter;
    List<AppInfo> listApp;
    AppInfoDBHelper dbHelper;

    /**
     * Message codes read by mHandler; the switch has no default, so any other what value does
     * nothing.
     */
    private final byte showRefresh = 1;
    private final byte cancelRefreshAndNotify = 3;
    /**
     * Built during field initialization, which runs on the main thread where Android creates
     * activities, so its callback runs there and may touch views even when the message comes from
     * the load thread. Returning false lets the Handler's own handleMessage run afterwards.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what){
                case showRefresh:
                    swipe_container.setRefreshing(true);
                    break;
                case cancelRefreshAndNotify:
                    swipe_container.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_speak_notification_app);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // initData must come after the findViewById calls because setAdapter attaches to
        // recycler_view, and the load it starts ends in swipe_container calls.
        initData();
        setSwipeRefreshLayout();

    }

    public void initData() {
        dbHelper = new AppInfoDBHelper(this);
        listApp = new ArrayList<>();
        setAdapter();
        queryData();

    }

    //刷新
    @Override
    public void onRefresh() {
        queryData();
    }

    private void setSwipeRefreshLayout() {
        swipe_container.setProgressViewOffset(false, 0, 100);
        swipe_container.setColorSchemeResources(android.R.color.holo_green_dark);
        swipe_container.setOnRefreshListener(this);
    }

    public void setAdapter() {

        adapter = new AppListAdapter(this, listApp);
        // Three columns, matching the spanCount of 3 given to the decoration so that its column
        // math agrees with this layout.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.addItemDecoration(new GridSpacingItemDecoration(3, (int) Util.dp2Px(this,14), true));
        adapter.setRecyclerViewItemClickL(new RecyclerViewItemClickL() {
            @Override
            public void onItemClick(View v, final int p) {
                final AppInfo info = listApp.get(p);
                info.setSelect(!info.isSelect());
                adapter.notifyItemChanged(p);
                dbHelper.save(info, true);
            }
        });
        recycler_view.setAdapter(adapter);
    }

    /**
     * 在后台线程加载应用列表，并通过 mHandler 更新刷新状态和列表
     */
    public void queryData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // On the worker thread the steps run in order: spinner on, a blocking load, then
                // spinner off with a full redraw, each delivered to the main thread through
                // mHandler.
                mHandler.sendEmptyMessage(showRefresh);
                setListApp();
                mHandler.sendEmptyMessage(cancelRefreshAndNotify);
            }
        }).start();
    }


    /**
     * 查询本机所有可启动的应用，与数据库同步后填充 AppInfo 列表
     */
    public void setListApp() {
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Matches only activities that declare MAIN with LAUNCHER, which are the apps with a
        // launcher entry; flags of 0 add no extra filtering.
        List<ResolveInfo> mAllApps = packageManager.queryIntentActivities(intent, 0);
        //按名称排序
        Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(packageManager));
        //数据库同步数据
        final List<AppInfo> listNew = dbHelper.synchronizeDataByDB(mAllApps, packageManager);
        // listApp is the adapter's own list, so it is refilled and announced on the main thread.
        // Cleared first, so a query that finds no apps leaves the grid empty.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listApp.clear();
                if (listNew.size() > 0) {
                    listApp.addAll(listNew);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the database helper opened in initData.
        dbHelper.closeDB();
    }
}
