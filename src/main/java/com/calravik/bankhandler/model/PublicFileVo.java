/*
 * Pairs two file path strings, originalFile and fullPath, and moves them through a Parcel. The
 * class only stores the two values and derives neither from the other.
 */
package com.calravik.bankhandler.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PublicFileVo implements Parcelable {
    private String originalFile;

    public String getOriginalFile() {
        return originalFile;
    }

    public void setOriginalFile(String originalFile) {
        this.originalFile = originalFile;
    }

    private String fullPath;

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // originalFile goes first and fullPath second, both on write and on read. Since both are
        // Strings, reversing one side would swap them without any error.
        dest.writeString(this.originalFile);
        dest.writeString(this.fullPath);
    }

    public PublicFileVo() {
    }

    protected PublicFileVo(Parcel in) {
        this.originalFile = in.readString();
        this.fullPath = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays of this class from a Parcel.
     */
    public static final Creator<PublicFileVo> CREATOR = new Creator<PublicFileVo>() {
        @Override
        public PublicFileVo createFromParcel(Parcel source) {
            return new PublicFileVo(source);
        }

        @Override
        public PublicFileVo[] newArray(int size) {
            return new PublicFileVo[size];
        }
    };
}
