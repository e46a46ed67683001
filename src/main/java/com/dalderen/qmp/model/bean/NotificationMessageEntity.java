/*
 * Holds one notification as shown in the floating list: the PendingIntent sent on tap, a bitmap or
 * drawable icon, the title, the message, a message-count string and the source package name, which
 * the adapter uses as the row key. It is Parcelable, and writeToParcel and the Parcel constructor
 * must handle fields in the same order. The drawable is not carried, so a copy rebuilt from a
 * Parcel has a null drawable.
 */
package com.dalderen.qmp.model.bean;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Des: 获取系统消息类
 */

public class NotificationMessageEntity implements Parcelable {

    private PendingIntent pendingIntent;
    private Bitmap bitmap;
    private Drawable drawable;
    private String title;
    private String msg;
    private String msgNum;
    private String packName;

    public NotificationMessageEntity() {
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(String msgNum) {
        this.msgNum = msgNum;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor. A new field has to be
        // added at the same place in both.
        dest.writeParcelable(this.pendingIntent, flags);
        dest.writeParcelable(this.bitmap, flags);
        dest.writeString(this.title);
        dest.writeString(this.msg);
        dest.writeString(this.msgNum);
        dest.writeString(this.packName);
    }

    /**
     * Reads fields in the order writeToParcel wrote them, and leaves the drawable null.
     */
    protected NotificationMessageEntity(Parcel in) {
        this.pendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.title = in.readString();
        this.msg = in.readString();
        this.msgNum = in.readString();
        this.packName = in.readString();
    }

    /**
     * Creator that Android uses to rebuild entries from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<NotificationMessageEntity> CREATOR = new Parcelable.Creator<NotificationMessageEntity>() {
        @Override
        public NotificationMessageEntity createFromParcel(Parcel source) {
            return new NotificationMessageEntity(source);
        }

        @Override
        public NotificationMessageEntity[] newArray(int size) {
            return new NotificationMessageEntity[size];
        }
    };
}
