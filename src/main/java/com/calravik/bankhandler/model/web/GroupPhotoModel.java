/*
 * Parcelable value object that carries groupName, groupType, groupNum and an isSelect flag between
 * Android components. writeToParcel flattens the object, and CREATOR rebuilds it through the
 * protected Parcel constructor, so both sides must handle the four fields in the same order: name,
 * type, num, select.
 */
package com.calravik.bankhandler.model.web;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupPhotoModel implements Parcelable {

    private String groupName;
    private int groupType;
    private int groupNum;
    /**
     * The public constructor does not set this field, so it starts at 0 until setIsSelect runs; it
     * is still written to and read from the parcel.
     */
    private int isSelect;

    public GroupPhotoModel(String groupName, int groupType, int groupNum) {
        this.groupName = groupName;
        this.groupType = groupType;
        this.groupNum = groupNum;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later value.
     */
    protected GroupPhotoModel(Parcel in) {
        groupName = in.readString();
        groupType = in.readInt();
        groupNum = in.readInt();
        isSelect = in.readInt();
    }

    public static final Creator<GroupPhotoModel> CREATOR = new Creator<GroupPhotoModel>() {
        @Override
        public GroupPhotoModel createFromParcel(Parcel in) {
            return new GroupPhotoModel(in);
        }

        @Override
        public GroupPhotoModel[] newArray(int size) {
            return new GroupPhotoModel[size];
        }
    };

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeInt(groupType);
        dest.writeInt(groupNum);
        dest.writeInt(isSelect);
    }
}
