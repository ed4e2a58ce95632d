/*
 * Pairs a NotificationEntry with a NoticeHandelEntity so that both travel as one Parcelable.
 * writeToParcel writes the notification first and the handling info second, and the Parcel
 * constructor reads them back in that same order. Each nested object is written with its class
 * name through writeParcelable and rebuilt with that class's loader.
 */
package com.brivivo.app.commonlib.event.protocle;

import android.os.Parcel;
import android.os.Parcelable;

public class NotiInfoEntry implements Parcelable{
    private NoticeHandelEntity handleInfo;
    private NotificationEntry notification;

    public NoticeHandelEntity getHandleInfo() {
        return handleInfo;
    }

    public void setHandleInfo(NoticeHandelEntity handleInfo) {
        this.handleInfo = handleInfo;
    }

    public NotificationEntry getNotification() {
        return notification;
    }

    public void setNotification(NotificationEntry notification) {
        this.notification = notification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null, so either field may be unset and will read back as null.
        dest.writeParcelable(this.notification, flags);
        dest.writeParcelable(this.handleInfo, flags);
    }

    public NotiInfoEntry() {
    }

    /**
     * These reads must follow writeToParcel's order; reading handleInfo first would misread the
     * stream.
     */
    protected NotiInfoEntry(Parcel in) {
        this.notification = in.readParcelable(NotificationEntry.class.getClassLoader());
        this.handleInfo = in.readParcelable(NoticeHandelEntity.class.getClassLoader());
    }

    public static final Creator<NotiInfoEntry> CREATOR = new Creator<NotiInfoEntry>() {
        @Override
        public NotiInfoEntry createFromParcel(Parcel source) {
            return new NotiInfoEntry(source);
        }

        @Override
        public NotiInfoEntry[] newArray(int size) {
            return new NotiInfoEntry[size];
        }
    };

}
