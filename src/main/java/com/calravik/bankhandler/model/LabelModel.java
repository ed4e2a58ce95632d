/*
 * Holds a middle-band label of a share card as five strings (its name, an image and three colour
 * values) and moves them through a Parcel so that ClipboardShareInfo can carry a list of them. The
 * colours are kept as plain text and are neither parsed nor checked here.
 */
package com.calravik.bankhandler.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelModel implements Parcelable {
    private String labelImage;

    public String getLabelImage() {
        return labelImage;
    }

    public void setLabelImage(String labelImage) {
        this.labelImage = labelImage;
    }

    /// <summary>
    /// 标签背景颜色
    /// </summary>
    private String labelBackGroundColor;

    public String getLabelBackGroundColor() {
        return labelBackGroundColor;
    }

    public void setLabelBackGroundColor(String labelBackGroundColor) {
        this.labelBackGroundColor = labelBackGroundColor;
    }

    /// <summary>
    /// 名称
    /// </summary>
    private String labelName;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /// <summary>
    /// 字体颜色
    /// </summary>
    private String labelTextColor;

    public String getLabelTextColor() {
        return labelTextColor;
    }

    public void setLabelTextColor(String labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    /// <summary>
    /// 边框颜色
    /// </summary>
    private String labelBorderColor;

    public String getLabelBorderColor() {
        return labelBorderColor;
    }

    public void setLabelBorderColor(String labelBorderColor) {
        this.labelBorderColor = labelBorderColor;
    }

    /**
     * Returns 0 because the five String fields hold no file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is name, text colour, border colour, image and background colour, not
        // the declaration order. The constructor reads the same five in the same sequence, and
        // because all are Strings a mismatch would not fail but would silently swap values.
        dest.writeString(this.labelName);
        dest.writeString(this.labelTextColor);
        dest.writeString(this.labelBorderColor);
        dest.writeString(this.labelImage);
        dest.writeString(this.labelBackGroundColor);
    }

    public LabelModel() {
    }

    protected LabelModel(Parcel in) {
        this.labelName = in.readString();
        this.labelTextColor = in.readString();
        this.labelBorderColor = in.readString();
        this.labelImage = in.readString();
        this.labelBackGroundColor = in.readString();
    }

    /**
     * ClipboardShareInfo's readList uses this CREATOR, found through LabelModel's class loader, to
     * rebuild each middle label.
     */
    public static final Creator<LabelModel> CREATOR = new Creator<LabelModel>() {
        @Override
        public LabelModel createFromParcel(Parcel source) {
            return new LabelModel(source);
        }

        @Override
        public LabelModel[] newArray(int size) {
            return new LabelModel[size];
        }
    };
}
