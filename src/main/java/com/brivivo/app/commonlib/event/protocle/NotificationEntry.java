/*
 * Holds the data for one notice to show: an integer id, title, text, logo URL, and five on or off
 * flags for ring, vibrate, clearable, alert and login needed. As a Parcelable, its writeToParcel
 * and protected constructor exchange the fields in one fixed order. CREATOR is what readParcelable
 * uses to rebuild it, as NotiInfoEntry does. Setters only store values; nothing here checks or
 * combines them.
 */
package com.brivivo.app.commonlib.event.protocle;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationEntry implements Parcelable{
    /**
     * Stays 0 unless setNoticeId is called, both after the no-argument constructor and after
     * reading a Parcel that held 0.
     */
    private int noticeId;
    private String title;
    private String text;
    private String logoUrl;
    /**
     * The boolean fields keep their is prefix, so the accessors are isRing and setRing, and each
     * setter assigns the field from a shorter parameter name.
     */
    private boolean isRing;
    private boolean isVibrate;
    private boolean isClearable;
    private boolean isNeedAlert;
    private boolean isNeedLogin;

    public boolean isClearable() {
        return isClearable;
    }

    public void setClearable(boolean clearable) {
        isClearable = clearable;
    }

    public boolean isNeedAlert() {
        return isNeedAlert;
    }

    public void setNeedAlert(boolean needAlert) {
        isNeedAlert = needAlert;
    }

    public boolean isRing() {
        return isRing;
    }

    public void setRing(boolean ring) {
        isRing = ring;
    }

    public boolean isVibrate() {
        return isVibrate;
    }

    public void setVibrate(boolean vibrate) {
        isVibrate = vibrate;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves all strings null and all flags false until the setters run.
     */
    public NotificationEntry() {
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first because the Parcel constructor reads an int before any string.
        dest.writeInt(this.noticeId);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.logoUrl);
        // Each flag takes a full byte, 1 for true and 0 for false. Five flags add five bytes after
        // the three strings. A new flag must be appended here and read at the same position in the
        // Parcel constructor.
        dest.writeByte(this.isRing ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVibrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isClearable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNeedAlert ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNeedLogin ? (byte) 1 : (byte) 0);
    }

    protected NotificationEntry(Parcel in) {
        // Reads in exactly the order writeToParcel wrote: id, three strings, then the ring,
        // vibrate, clearable, alert and login flags.
        this.noticeId = in.readInt();
        this.title = in.readString();
        this.text = in.readString();
        this.logoUrl = in.readString();
        this.isRing = in.readByte() != 0;
        this.isVibrate = in.readByte() != 0;
        this.isClearable = in.readByte() != 0;
        this.isNeedAlert = in.readByte() != 0;
        this.isNeedLogin = in.readByte() != 0;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    /**
     * Parcel finds this field by its exact name, CREATOR, so it must stay public, static and
     * final. newArray lets typed arrays of NotificationEntry be rebuilt.
     */
    public static final Creator<NotificationEntry> CREATOR = new Creator<NotificationEntry>() {
        @Override
        public NotificationEntry createFromParcel(Parcel source) {
            return new NotificationEntry(source);
        }

        @Override
        public NotificationEntry[] newArray(int size) {
            return new NotificationEntry[size];
        }
    };
}
