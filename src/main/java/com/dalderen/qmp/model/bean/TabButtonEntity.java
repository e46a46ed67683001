/*
 * Describes one tab button: a resource id, an optional drawable, a title and a type code, with the
 * QR code type codes defined as constants. The three filling constructors each set a different
 * subset, and the remaining fields stay at 0 or null. It is Parcelable, but the parcel carries
 * only butRes, title and type, so the icon is null after being rebuilt from a Parcel.
 */
package com.dalderen.qmp.model.bean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Des: tabbutton实体类
 */

public class TabButtonEntity implements Parcelable {
    //二维码类型
    public static final int type_wx_scan_a_QR_code = 100;
    public static final int type_wx_pay_QR_code = 101;
    public static final int type_wx_by_car_QR_code = 103;
    public static final int type_zfb_scan_a_QR_code = 104;
    public static final int type_zfb_pay_QR_code = 105;

    private int butRes;
    private Drawable icon;
    private String title;
    private int type;

    public TabButtonEntity(int butRes, Drawable icon, String title, int type) {
        this.butRes = butRes;
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    /**
     * Leaves icon null.
     */
    public TabButtonEntity(int butRes, String title, int type) {
        this.butRes = butRes;
        this.title = title;
        this.type = type;
    }

    /**
     * Leaves butRes at 0, the int default.
     */
    public TabButtonEntity(Drawable icon, String title, int type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public TabButtonEntity() {
    }

    public int getButRes() {
        return butRes;
    }

    public void setButRes(int butRes) {
        this.butRes = butRes;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The debug text lists all four fields, including the drawable's own toString.
     */
    @Override
    public String toString() {
        return "TabButtonEntity{" +
                "butRes=" + butRes +
                ", icon=" + icon +
                ", title='" + title + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The icon is not written. The order here must match the Parcel constructor.
        dest.writeInt(this.butRes);
        dest.writeString(this.title);
        dest.writeInt(this.type);
    }

    /**
     * Reads fields in writeToParcel's order, and leaves the icon null.
     */
    protected TabButtonEntity(Parcel in) {
        this.butRes = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
    }

    /**
     * Creator that Android uses to rebuild buttons from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<TabButtonEntity> CREATOR = new Parcelable.Creator<TabButtonEntity>() {
        @Override
        public TabButtonEntity createFromParcel(Parcel source) {
            return new TabButtonEntity(source);
        }

        @Override
        public TabButtonEntity[] newArray(int size) {
            return new TabButtonEntity[size];
        }
    };
}
