/*
 * Stores app entries in a LiteOrm database named after the AppInfo class, and builds the app list
 * used for selection. Queries look up rows by package name or list them by ID, optionally only the
 * selected ones. synchronizeDataByDB turns a caller's ResolveInfo list into AppInfo objects, marks
 * as selected those whose package is among the stored selected rows, and moves packages from a
 * fixed list to the front. The save overloads insert rows, optionally after deleting every row or
 * the rows with the same package.
 */
package com.dalderen.qmp.dbhelper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.dalderen.qmp.model.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: APP信息数据库操作帮助类
 */

public class AppInfoDBHelper {

    private final String DB_NAME = AppInfo.class.getSimpleName() + ".db";
    private LiteOrm liteOrm;
    /**
     * Comma-joined package names that synchronizeDataByDB places first. The check is a substring
     * test against this whole string.
     */
    String specialPackName="com.tencent.mm,com.tencent.mobileqq," +
            "com.qzone," +//qq空间
            "com.tencent.mobileqq," +//qq
            "com.android.contacts,com.android.mms," +
            "com.sdu.didi.gsui," + //滴滴
            "com.sankuai.meituan.takeoutnew" +
            ",me.ele"; //饿了么
    public AppInfoDBHelper(Context context) {
        // newSingleInstance opens the database file in LiteOrm's single-instance mode, and debug
        // logging is turned off.
        liteOrm = LiteOrm.newSingleInstance(context, DB_NAME);
        liteOrm.setDebugged(false);
    }

    /**
     * Returns the first row with this package name, or null for an empty name or no match.
     */
    public AppInfo findDataByPackName(String packName) {
        if (TextUtils.isEmpty(packName)) {
            return null;
        }
        List<AppInfo> appInfos = liteOrm.<AppInfo>query(new QueryBuilder(AppInfo.class).
                where(AppInfo.getPackageNameName() + "= ?", packName));
        if (appInfos.size() > 0) {
            return appInfos.get(0);
        } else {
            return null;
        }
    }

    /**
     * 查询选择的列表 asc(升序) desc(降序)
     *
     * @return
     */
    public List<AppInfo> findSelectDataListByIdAsc() {
        return liteOrm.<AppInfo>query(new QueryBuilder(AppInfo.class)
                .where(AppInfo.getIsSelectName() + "= ?", true)
                .orderBy(AppInfo.getIDName() + " asc")
        );
    }

    /**
     * 查询列表
     *
     * @return
     */
    public List<AppInfo> findDataListByIdAsc() {
        return liteOrm.<AppInfo>query(new QueryBuilder(AppInfo.class)
                .orderBy(AppInfo.getIDName() + " asc")
        );
    }

    /**
     * 同步数据，先删干净，在存，保证数据的同步
     *
     * @param appInfoList
     * @param isDeleteAllFiest
     * @return
     */
    public long save(List<AppInfo> appInfoList, boolean isDeleteAllFiest) {
        // Deleting every AppInfo row first makes the stored rows exactly the given list.
        if (isDeleteAllFiest) {
            deleteData();
        }
        return save(appInfoList);
    }

    /**
     * 保存数据
     *
     * @param appInfoList
     * @return
     */
    public long save(List<AppInfo> appInfoList) {
        return liteOrm.save(appInfoList);
    }

    /**
     * 保存单挑数据
     *
     * @param appInfo
     * @param isExist 是否存在时先删除数据
     * @return
     */
    public long save(AppInfo appInfo, boolean isExist) {
        // Returns -1 for null and 0 for an unselected entry. With isExist true, an unselected
        // entry still has its stored row deleted, so the call then acts as a removal; only
        // selected entries are written.
        if (appInfo == null) {
            return -1;
        }
        if (isExist) {
            if (!TextUtils.isEmpty(appInfo.getPackageName())) {
                deleteByPackName(appInfo.getPackageName());
            }
        }

        if (appInfo.isSelect()) {
            return save(appInfo);
        } else {
            return 0;
        }
    }

    /**
     * 保存单挑数据
     *
     * @param appInfo
     * @return
     */
    public long save(AppInfo appInfo) {
        return liteOrm.save(appInfo);
    }

    /**
     * Joins the packages of the selected rows with commas and drops the trailing comma, so rows
     * a.b and c.d give "a.b,c.d". Returns null when no row is selected.
     */
    public String getSelectListNameToString() {
        List<AppInfo> memorandumList = this.findSelectDataListByIdAsc();
        if (memorandumList == null || memorandumList.size() == 0) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        for (AppInfo appInfo : memorandumList) {
            if (!TextUtils.isEmpty(appInfo.getPackageName()) && appInfo.isSelect()) {
                buffer.append(appInfo.getPackageName());
                buffer.append(",");
            }
        }
        if (buffer.length() > 1) {
            buffer.deleteCharAt(buffer.length() - 1);
        }

        return buffer.toString();
    }

    /**
     * 同步数据
     *
     * @param resolveInfoList
     * @return
     */
    public List<AppInfo> synchronizeDataByDB(List<ResolveInfo> resolveInfoList, PackageManager packageManager) {

        List<AppInfo> appList = new ArrayList<>();

        if (resolveInfoList == null || resolveInfoList.size() == 0)
            return appList;

        //从数据库中获取选中的APP列表
        String selectList = getSelectListNameToString();

        for (ResolveInfo resolveInfo : resolveInfoList) {
            AppInfo appInfoTemp = new AppInfo();
            appInfoTemp.setPackageName(resolveInfo.activityInfo.packageName);
            appInfoTemp.setLabel(resolveInfo.loadLabel(packageManager).toString());
            appInfoTemp.setIcon(resolveInfo.loadIcon(packageManager));
            // Wrapping both sides in commas makes the test match whole names: with "a.b,c.d"
            // stored, ",c.d," is found but ",c," is not.
            if (!TextUtils.isEmpty(selectList) && ("," + selectList + ",").contains("," + appInfoTemp.getPackageName() + ",")) {
                appInfoTemp.setSelect(true);
            }

            // Listed packages are inserted at index 0, so among them the one met last ends up
            // first. Other packages keep their input order after them.
            if (specialPackName.contains(appInfoTemp.getPackageName())){
                appList.add(0,appInfoTemp);
            }else {
                appList.add(appInfoTemp);
            }
        }

        return appList;
    }

    /**
     * Returns the count that LiteOrm reports as deleted.
     */
    public int deleteData() {
        return liteOrm.deleteAll(AppInfo.class);
    }

    public void deleteList(List<AppInfo> apps) {
        liteOrm.delete(apps);
    }

    public void deleteByPackName(String packName) {
        liteOrm.delete(new WhereBuilder(AppInfo.class)
                .where(AppInfo.getPackageNameName() + "= ?", packName));
    }

    public void closeDB() {
        if (liteOrm != null) {
            liteOrm.close();
        }
    }
}
