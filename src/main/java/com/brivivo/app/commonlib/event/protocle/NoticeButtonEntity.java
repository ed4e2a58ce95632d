package com.brivivo.app.commonlib.event.protocle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A button of a notice dialog. Type 1 opens the notice's jump location, type 2 closes the page.
 */
public class NoticeButtonEntity implements Parcelable {
    private String text;
    private int type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public NoticeButtonEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.type);
    }

    protected NoticeButtonEntity(Parcel in) {
        this.text = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<NoticeButtonEntity> CREATOR = new Creator<NoticeButtonEntity>() {
        @Override
        public NoticeButtonEntity createFromParcel(Parcel source) {
            return new NoticeButtonEntity(source);
        }

        @Override
        public NoticeButtonEntity[] newArray(int size) {
            return new NoticeButtonEntity[size];
        }
    };
}
