/*
 * Maps one row of the t_StaticConfig table to an object through xUtils column annotations, and
 * lets that row move between Android components as a Parcelable. The table's id column is the
 * string FKey, not the numeric FID. writeToParcel and the Parcel constructor must handle the same
 * seven fields in the same order and with the same types. CREATOR rebuilds objects through that
 * constructor.
 */
package com.calravik.bankhandler.model.staticmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 存储广告链接等信息的实体类
 */
@Table(name = "t_StaticConfig")
public class StaticConfigModel implements Parcelable {
    /**
     * FID is stored as an ordinary column here; only FKey carries isId.
     */
    @Column(name = "FID")
    private int FID;
    @Column(name = "FName")
    private String FName;
    //Key是主键
    @Column(name = "FKey",isId = true)
    private String FKey;
    @Column(name = "FValue")
    private String FValue;//广告链接
    @Column(name = "FIsDelete")
    private int FIsDelete;
    @Column(name = "FLastModifyDate")
    private String FLastModifyDate;//广告的最后修改时间
    @Column(name = "FIsSyncApp")
    private int FIsSyncApp;

    public int getFID() {
        return FID;
    }

    public void setFID(int FID) {
        this.FID = FID;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getFKey() {
        return FKey;
    }

    public void setFKey(String FKey) {
        this.FKey = FKey;
    }

    public String getFValue() {
        return FValue;
    }

    public void setFValue(String FValue) {
        this.FValue = FValue;
    }

    public int getFIsDelete() {
        return FIsDelete;
    }

    public void setFIsDelete(int FIsDelete) {
        this.FIsDelete = FIsDelete;
    }

    public String getFLastModifyDate() {
        return FLastModifyDate;
    }

    public void setFLastModifyDate(String FLastModifyDate) {
        this.FLastModifyDate = FLastModifyDate;
    }

    public int getFIsSyncApp() {
        return FIsSyncApp;
    }

    public void setFIsSyncApp(int FIsSyncApp) {
        this.FIsSyncApp = FIsSyncApp;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the fields are only ints and strings, with no file descriptors that
        // would need a flag.
        return 0;
    }

    /**
     * Lets an object start empty and be filled through setters, alongside the protected Parcel
     * constructor.
     */
    public StaticConfigModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes int, string, string, string, int, string, int; the Parcel constructor must read
        // in exactly this sequence.
        dest.writeInt(this.FID);
        dest.writeString(this.FName);
        dest.writeString(this.FKey);
        dest.writeString(this.FValue);
        dest.writeInt(this.FIsDelete);
        dest.writeString(this.FLastModifyDate);
        dest.writeInt(this.FIsSyncApp);
    }

    protected StaticConfigModel(Parcel in) {
        // Mirrors writeToParcel read for read; swapping the FName and FKey reads, for example,
        // would load the key text into FName.
        this.FID = in.readInt();
        this.FName = in.readString();
        this.FKey = in.readString();
        this.FValue = in.readString();
        this.FIsDelete = in.readInt();
        this.FLastModifyDate = in.readString();
        this.FIsSyncApp = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel the class, so it must
     * stay public static final with that name.
     */
    public static final Parcelable.Creator<StaticConfigModel> CREATOR = new Parcelable.Creator<StaticConfigModel>() {
        @Override
        public StaticConfigModel createFromParcel(Parcel source) {
            return new StaticConfigModel(source);
        }

        @Override
        public StaticConfigModel[] newArray(int size) {
            // Returns an array of size nulls for the framework to fill.
            return new StaticConfigModel[size];
        }
    };
}
