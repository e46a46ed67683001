/*
 * Row bean for a LiteOrm table. The id, package name, label and picked flag are columns. The icon
 * is @Ignore, so it is never stored, and a row read back from the database has a null icon until
 * setIcon is called. The static get…Name methods return column names for building queries, so each
 * must keep matching its field's name.
 */
package com.dalderen.qmp.model.bean;

import android.graphics.drawable.Drawable;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;

/**
 * An app the user picked, stored in the "AppInfo" table.
 */
public class AppInfo {

    @PrimaryKey
    private long id;
    private String packageName;
    private String label;
    private boolean isSelect;
    @Ignore
    private Drawable icon;

    public static String getIDName() {
        return "id";
    }

    public static String getPackageNameName() {
        return "packageName";
    }

    public static String getIsSelectName() {
        return "isSelect";
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
