/*
 * Carries what should happen when a notice is handled: action and event codes, a jump location
 * string, a map of string extras, and an optional nested NoticeDialogEntity. The values are
 * written into a Parcel in a fixed order and restored by the protected constructor in the same
 * order, so the two lists of calls must change together.
 */
package com.brivivo.app.commonlib.event.protocle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class NoticeHandelEntity implements Parcelable{
    private int action;
    private int event;
    private String jumpLocation;
    private NoticeDialogEntity dialog;

    /**
     * Declared as HashMap rather than Map because it is written with writeSerializable and cast
     * back to HashMap when read.
     */
    private HashMap<String,String> extras;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public NoticeDialogEntity getDialog() {
        return dialog;
    }

    public void setDialog(NoticeDialogEntity dialog) {
        this.dialog = dialog;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public String getJumpLocation() {
        return jumpLocation;
    }

    public void setJumpLocation(String jumpLocation) {
        this.jumpLocation = jumpLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.action);
        dest.writeInt(this.event);
        dest.writeString(this.jumpLocation);
        // The map goes through Java serialization inside the Parcel, so its keys and values must
        // stay Serializable; here they are strings.
        dest.writeSerializable(this.extras);
        dest.writeParcelable(this.dialog, flags);
    }

    public NoticeHandelEntity() {
    }

    protected NoticeHandelEntity(Parcel in) {
        this.action = in.readInt();
        this.event = in.readInt();
        this.jumpLocation = in.readString();
        // The cast is unchecked because readSerializable returns a plain Serializable; a map that
        // was null when written reads back as null.
        this.extras = (HashMap<String, String>) in.readSerializable();
        // The nested dialog's class loader is passed so readParcelable can find its CREATOR.
        this.dialog = in.readParcelable(NoticeDialogEntity.class.getClassLoader());
    }

    public static final Creator<NoticeHandelEntity> CREATOR = new Creator<NoticeHandelEntity>() {
        @Override
        public NoticeHandelEntity createFromParcel(Parcel source) {
            return new NoticeHandelEntity(source);
        }

        @Override
        public NoticeHandelEntity[] newArray(int size) {
            return new NoticeHandelEntity[size];
        }
    };
}
