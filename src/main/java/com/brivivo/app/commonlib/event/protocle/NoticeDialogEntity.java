/*
 * Describes a dialog: a style number, title, text, content location, a flag for dismissing on tap,
 * and a list of NoticeButtonEntity buttons. It flattens these into a Parcel and rebuilds them in
 * the protected constructor. A Parcel is read by position with no field names, so both methods
 * must keep the same field order and the same write and read types. When adding a field, append it
 * to both at the same place.
 */
package com.brivivo.app.commonlib.event.protocle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NoticeDialogEntity implements Parcelable{
    private int style;
    private String title;
    private String text;
    private String contentLocation;
    private boolean tapBlackDismiss;
    private List<NoticeButtonEntity> buttons;

    public List<NoticeButtonEntity> getButtons() {
        return buttons;
    }

    public void setButtons(List<NoticeButtonEntity> buttons) {
        this.buttons = buttons;
    }

    public String getContentLocation() {
        return contentLocation;
    }

    public void setContentLocation(String contentLocation) {
        this.contentLocation = contentLocation;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public boolean isTapBlackDismiss() {
        return tapBlackDismiss;
    }

    public void setTapBlackDismiss(boolean tapBlackDismiss) {
        this.tapBlackDismiss = tapBlackDismiss;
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


    public NoticeDialogEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.style);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.contentLocation);
        // The flag is stored as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        dest.writeByte(this.tapBlackDismiss ? (byte) 1 : (byte) 0);
        // writeTypedList writes a count and then each button's own fields without class names. A
        // null list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.buttons);
    }

    protected NoticeDialogEntity(Parcel in) {
        this.style = in.readInt();
        this.title = in.readString();
        this.text = in.readString();
        this.contentLocation = in.readString();
        this.tapBlackDismiss = in.readByte() != 0;
        // Uses NoticeButtonEntity.CREATOR directly, which matches writeTypedList leaving out class
        // names.
        this.buttons = in.createTypedArrayList(NoticeButtonEntity.CREATOR);
    }

    public static final Creator<NoticeDialogEntity> CREATOR = new Creator<NoticeDialogEntity>() {
        @Override
        public NoticeDialogEntity createFromParcel(Parcel source) {
            return new NoticeDialogEntity(source);
        }

        @Override
        public NoticeDialogEntity[] newArray(int size) {
            return new NoticeDialogEntity[size];
        }
    };
}
