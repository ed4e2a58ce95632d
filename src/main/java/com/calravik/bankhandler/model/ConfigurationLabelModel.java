/*
 * Describes one top-band label of a share card, with its size, id, name, picture and a list of
 * detail images, and is parcelled so that ClipboardShareInfo can carry a list of them.
 * writeToParcel and the Parcel constructor follow the same order, which is not the declaration
 * order. The detail list is rebuilt through ConfigurationLabelDetailModel's class loader.
 */
package com.calravik.bankhandler.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationLabelModel implements Parcelable {
    /**
     * labelWide and labelHigh are declared first but go into the Parcel after labelID, labelName
     * and labelPicUrl, because only the stream order needs to match.
     */
    private int labelWide;

    public int getLabelWide() {
        return labelWide;
    }

    public void setLabelWide(int labelWide) {
        this.labelWide = labelWide;
    }

    private int labelHigh;

    public int getLabelHigh() {
        return labelHigh;
    }

    public void setLabelHigh(int labelHigh) {
        this.labelHigh = labelHigh;
    }

    /// <summary>
    /// 标签类型
    /// </summary>
    private int labelID;
    public int getLabelID() {
        return labelID;
    }

    public void setLabelID(int labelID) {
        this.labelID = labelID;
    }

    /// <summary>
    /// 标签名字
    /// </summary>
    private String labelName;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /// <summary>
    /// 标签图片
    /// </summary>
    private String labelPicUrl;

    public String getLabelPicUrl() {
        return labelPicUrl;
    }

    public void setLabelPicUrl(String labelPicUrl) {
        this.labelPicUrl = labelPicUrl;
    }

    /// <summary>
    /// 图片信息
    /// </summary>
    private List<ConfigurationLabelDetailModel> configurationLabelDetails;

    public List<ConfigurationLabelDetailModel> getConfigurationLabelDetails() {
        return configurationLabelDetails;
    }

    public void setConfigurationLabelDetails(List<ConfigurationLabelDetailModel> configurationLabelDetails) {
        this.configurationLabelDetails = configurationLabelDetails;
    }

    /**
     * Returns 0 because neither this label nor its details holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.labelID);
        dest.writeString(this.labelName);
        dest.writeString(this.labelPicUrl);
        dest.writeInt(this.labelWide);
        dest.writeInt(this.labelHigh);
        // writeList records each detail's class alongside it, which is why the reader passes
        // ConfigurationLabelDetailModel's class loader.
        dest.writeList(this.configurationLabelDetails);
    }

    public ConfigurationLabelModel() {
    }

    protected ConfigurationLabelModel(Parcel in) {
        this.labelID = in.readInt();
        this.labelName = in.readString();
        this.labelPicUrl = in.readString();
        this.labelWide = in.readInt();
        this.labelHigh = in.readInt();
        // Starts from a new empty list that readList fills, so an unparcelled label always has a
        // non-null detail list, while one built with the no-arg constructor starts with null.
        this.configurationLabelDetails = new ArrayList<ConfigurationLabelDetailModel>();
        in.readList(this.configurationLabelDetails, ConfigurationLabelDetailModel.class.getClassLoader());

    }

    /**
     * ClipboardShareInfo's readList reaches this CREATOR through the class loader it supplies, to
     * rebuild each top label.
     */
    public static final Creator<ConfigurationLabelModel> CREATOR = new Creator<ConfigurationLabelModel>() {
        @Override
        public ConfigurationLabelModel createFromParcel(Parcel source) {
            return new ConfigurationLabelModel(source);
        }

        @Override
        public ConfigurationLabelModel[] newArray(int size) {
            return new ConfigurationLabelModel[size];
        }
    };
}
