/*
 * Parcelable holder for share data (photo string, title, description, URL) plus floating-menu
 * settings: menu type, menu title, command, and anchor position and height. Callers fill it
 * through setters, writeToParcel flattens it, and CREATOR rebuilds it through the protected Parcel
 * constructor. The parcel order differs from the order the fields are declared in, so the write
 * and read methods only have to agree with each other.
 */
package com.calravik.bankhandler.model.web;

import android.os.Parcel;
import android.os.Parcelable;

public class JsShareModel implements Parcelable {

    /**
     * After the no-arg constructor all string fields are null and the int fields are 0; Parcel
     * writes a null string and reads it back as null.
     */
    private String sharePhotos;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private int menuType; //分享或者是普通的
    private String menuTitle; //用于普通的菜单标题
    private String command; //用于普通菜单的command
    private int anchorY;//悬浮菜单的Y轴位置
    private int anchorViewHeight;//悬浮菜单的高度

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public int getAnchorY() {
        return anchorY;
    }

    public void setAnchorY(int anchorY) {
        this.anchorY = anchorY;
    }

    public int getAnchorViewHeight() {
        return anchorViewHeight;
    }

    public void setAnchorViewHeight(int anchorViewHeight) {
        this.anchorViewHeight = anchorViewHeight;
    }

    public String getSharePhotos() {
        return sharePhotos;
    }

    public void setSharePhotos(String sharePhotos) {
        this.sharePhotos = sharePhotos;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public JsShareModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sharePhotos);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDesc);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.menuType);
        dest.writeInt(this.anchorY);
        dest.writeInt(this.anchorViewHeight);
        dest.writeString(this.menuTitle);
        dest.writeString(command);
    }

    /**
     * Mirrors writeToParcel step by step; a new field must be added at the same position on both
     * sides, or every value after it is misread.
     */
    protected JsShareModel(Parcel in) {
        this.sharePhotos = in.readString();
        this.shareTitle = in.readString();
        this.shareDesc = in.readString();
        this.shareUrl = in.readString();
        this.menuType = in.readInt();
        this.anchorY = in.readInt();
        this.anchorViewHeight = in.readInt();
        this.menuTitle = in.readString();
        this.command = in.readString();
    }

    public static final Creator<JsShareModel> CREATOR = new Creator<JsShareModel>() {
        @Override
        public JsShareModel createFromParcel(Parcel source) {
            return new JsShareModel(source);
        }

        @Override
        public JsShareModel[] newArray(int size) {
            return new JsShareModel[size];
        }
    };
}
