/*
 * Holds one picture URL and one jump URL for a label's detail image and moves the pair through a
 * Parcel. ConfigurationLabelModel carries a list of these.
 */
package com.calravik.bankhandler.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigurationLabelDetailModel implements Parcelable {
    private String picUrl;
    private String jumpUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // picUrl is written before jumpUrl and read back in that order. Because both are Strings,
        // swapping either side would silently swap the two values.
        dest.writeString(this.picUrl);
        dest.writeString(this.jumpUrl);
    }

    public ConfigurationLabelDetailModel() {
    }

    protected ConfigurationLabelDetailModel(Parcel in) {
        this.picUrl = in.readString();
        this.jumpUrl = in.readString();
    }

    /**
     * ConfigurationLabelModel's readList reaches this CREATOR through the class loader it passes,
     * to rebuild each detail entry.
     */
    public static final Creator<ConfigurationLabelDetailModel> CREATOR = new Creator<ConfigurationLabelDetailModel>() {
        @Override
        public ConfigurationLabelDetailModel createFromParcel(Parcel source) {
            return new ConfigurationLabelDetailModel(source);
        }

        @Override
        public ConfigurationLabelDetailModel[] newArray(int size) {
            return new ConfigurationLabelDetailModel[size];
        }
    };
}
