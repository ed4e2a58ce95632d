/*
 * Holds the result of a video-signing request: a signature string, an error message, an encrypted
 * id, two window flags, and a nested VideoConfigModel with video settings. It has a CREATOR and a
 * Parcel constructor, but that constructor restores only the three strings.
 */
package com.calravik.bankhandler.model.videointerview;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoSignModel {
    private String userSig;//签名
    private String errorMessage;//错误信息
    private String encryptId;//加密id
    private int windowOpen;//是否打开面签窗 0未打开面签窗,1打开面签窗
    private int windowIsOpen;//是否成功打开面签窗 0无,1成功
    /**
     * This nested object stays null until setQuality assigns it.
     */
    private VideoConfigModel quality;//视频质量参数
    public VideoConfigModel getQuality() {
        return quality;
    }

    public void setQuality(VideoConfigModel quality) {
        this.quality = quality;
    }
    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getEncryptId() {
        return encryptId;
    }

    public void setEncryptId(String encryptId) {
        this.encryptId = encryptId;
    }

    public int getWindowOpen() {
        return windowOpen;
    }

    public void setWindowOpen(int windowOpen) {
        this.windowOpen = windowOpen;
    }

    public int getWindowIsOpen() {
        return windowIsOpen;
    }

    public void setWindowIsOpen(int windowIsOpen) {
        this.windowIsOpen = windowIsOpen;
    }

    public VideoSignModel() {
    }


    /**
     * Reads userSig, errorMessage and encryptId in that order. windowOpen and windowIsOpen stay 0,
     * and quality stays null.
     */
    protected VideoSignModel(Parcel in) {
        this.userSig = in.readString();
        this.errorMessage = in.readString();
        this.encryptId = in.readString();
    }

    /**
     * Each createFromParcel call builds a new instance through the Parcel constructor, while
     * newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<VideoSignModel> CREATOR = new Parcelable.Creator<VideoSignModel>() {
        @Override
        public VideoSignModel createFromParcel(Parcel source) {
            return new VideoSignModel(source);
        }

        @Override
        public VideoSignModel[] newArray(int size) {
            return new VideoSignModel[size];
        }
    };
}
