/*
 * Parcelable holder for share data (photo string, title, description, URL), floating-menu settings
 * (type, title, anchor position and height) and a sharePlatform number. Callers fill it through
 * setters; writeToParcel flattens it, and CREATOR rebuilds it through the protected Parcel
 * constructor. Its first eight parceled values match JsShareModel, but the ninth is the int
 * sharePlatform where that class writes a command string, so a parcel from one must not be read as
 * the other.
 */
package com.calravik.bankhandler.model.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebShareModel implements Parcelable {

    private String sharePhotos;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private int menuType; //分享或者是普通的
    private String menuTitle; //用于普通的菜单标题
    private int anchorY;//悬浮菜单的Y轴位置
    private int anchorViewHeight;//悬浮菜单的高度
    /**
     * Written and read last in both parcel methods, and 0 when never set.
     */
    private int sharePlatform;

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

    public WebShareModel() {
    }

    public int getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;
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
        dest.writeInt(this.sharePlatform);
    }

    /**
     * Reads back in the writeToParcel order; for example, if menuTitle were read after
     * sharePlatform, the int slot would be read as a string and the values would no longer line
     * up.
     */
    protected WebShareModel(Parcel in) {
        this.sharePhotos = in.readString();
        this.shareTitle = in.readString();
        this.shareDesc = in.readString();
        this.shareUrl = in.readString();
        this.menuType = in.readInt();
        this.anchorY = in.readInt();
        this.anchorViewHeight = in.readInt();
        this.menuTitle = in.readString();
        this.sharePlatform = in.readInt();
    }

    public static final Creator<WebShareModel> CREATOR = new Creator<WebShareModel>() {
        @Override
        public WebShareModel createFromParcel(Parcel source) {
            return new WebShareModel(source);
        }

        @Override
        public WebShareModel[] newArray(int size) {
            return new WebShareModel[size];
        }
    };
}
