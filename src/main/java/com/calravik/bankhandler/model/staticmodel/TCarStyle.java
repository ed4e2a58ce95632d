/*
 * Maps one row of the t_CarStyle table through xUtils column annotations and can also be passed
 * between Android components as a Parcelable. Every annotated field is copied into a Parcel by
 * writeToParcel and read back, in the same order, by the protected Parcel constructor, which
 * CREATOR calls during unmarshalling. The status field has no column annotation and is not written
 * to the Parcel, so xUtils does not store it in the table and it is not carried across a Parcel
 * round trip.
 */
package com.calravik.bankhandler.model.staticmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "t_CarStyle")
public class TCarStyle implements Parcelable {
    /**
     * Primary key with autoGen off, so the caller must assign FID before saving; the database does
     * not generate it.
     */
    @Column(name = "FID", isId = true, autoGen = false)
    private int FID;
    @Column(name = "FName")
    private String FName;
    @Column(name = "FModelsID")
    private int FModelsID;
    @Column(name = "FEmission")
    private String FEmission;
    @Column(name = "FGearBox")
    private String FGearBox;
    @Column(name = "FYear")
    private String FYear;
    @Column(name = "FIsDelete")
    private int FIsDelete;
    @Column(name = "FLastModifyTime")
    private long FLastModifyTime;
    @Column(name = "FSellBegin")
    private String FSellBegin;
    @Column(name = "FSellEnd")
    private String FSellEnd;
    @Column(name = "IsSaleBiz")
    private int IsSaleBiz;
    @Column(name = "IsEvalBiz")
    private int IsEvalBiz;
    @Column(name = "IsGearBox")
    private int IsGearBox;
    @Column(name = "FNewCarPrice")
    private String FNewCarPrice;

    @Column(name = "FGBEminssionValue")
    private int FGBEminssionValue;

    //0代表评估接口没有传这个排放量自动鉴定字段
    private int status;

    public int getIsGearBox() {
        return IsGearBox;
    }

    public void setIsGearBox(int isGearBox) {
        IsGearBox = isGearBox;
    }

    public String getFNewCarPrice() {
        return FNewCarPrice;
    }

    public void setFNewCarPrice(String FNewCarPrice) {
        this.FNewCarPrice = FNewCarPrice;
    }

    public String getFSellBegin() {
        return FSellBegin;
    }

    public void setFSellBegin(String FSellBegin) {
        this.FSellBegin = FSellBegin;
    }

    public String getFSellEnd() {
        return FSellEnd;
    }

    public void setFSellEnd(String FSellEnd) {
        this.FSellEnd = FSellEnd;
    }

    public int getIsSaleBiz() {
        return IsSaleBiz;
    }

    public void setIsSaleBiz(int isSaleBiz) {
        IsSaleBiz = isSaleBiz;
    }

    public int getIsEvalBiz() {
        return IsEvalBiz;
    }

    public void setIsEvalBiz(int isEvalBiz) {
        IsEvalBiz = isEvalBiz;
    }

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

    public int getFModelsID() {
        return FModelsID;
    }

    public void setFModelsID(int FModelsID) {
        this.FModelsID = FModelsID;
    }

    public String getFEmission() {
        return FEmission;
    }

    public void setFEmission(String FEmission) {
        this.FEmission = FEmission;
    }

    public String getFGearBox() {
        return FGearBox;
    }

    public void setFGearBox(String FGearBox) {
        this.FGearBox = FGearBox;
    }

    public String getFYear() {
        return FYear;
    }

    public void setFYear(String FYear) {
        this.FYear = FYear;
    }

    public int getFIsDelete() {
        return FIsDelete;
    }

    public void setFIsDelete(int FIsDelete) {
        this.FIsDelete = FIsDelete;
    }

    public long getFLastModifyTime() {
        return FLastModifyTime;
    }

    public void setFLastModifyTime(long FLastModifyTime) {
        this.FLastModifyTime = FLastModifyTime;
    }

    public int getFGBEminssionValue() {
        return FGBEminssionValue;
    }

    public void setFGBEminssionValue(int FGBEminssionValue) {
        this.FGBEminssionValue = FGBEminssionValue;
    }

    /**
     * Because writeToParcel skips status, a copy rebuilt from a Parcel reads 0 here whatever value
     * the sender had set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one is what keeps new TCarStyle() available.
     */
    public TCarStyle() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because nothing written by writeToParcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 15 values in a fixed sequence that the Parcel constructor reads back one for one.
        // A field added or moved here must change there at the same position, or every later value
        // is read into the wrong field.
        dest.writeInt(this.FID);
        dest.writeString(this.FName);
        dest.writeInt(this.FModelsID);
        dest.writeString(this.FEmission);
        dest.writeString(this.FGearBox);
        dest.writeString(this.FYear);
        dest.writeInt(this.FIsDelete);
        // This is the only long in the sequence. Reading it back with anything but readLong would
        // misalign every value after it.
        dest.writeLong(this.FLastModifyTime);
        dest.writeString(this.FSellBegin);
        dest.writeString(this.FSellEnd);
        dest.writeInt(this.IsSaleBiz);
        dest.writeInt(this.IsEvalBiz);
        dest.writeInt(this.IsGearBox);
        dest.writeString(this.FNewCarPrice);
        dest.writeInt(this.FGBEminssionValue);
    }

    protected TCarStyle(Parcel in) {
        // Reads in exactly the order writeToParcel wrote, starting with FID. The status field is
        // not read and keeps its default of 0.
        this.FID = in.readInt();
        this.FName = in.readString();
        this.FModelsID = in.readInt();
        this.FEmission = in.readString();
        this.FGearBox = in.readString();
        this.FYear = in.readString();
        this.FIsDelete = in.readInt();
        this.FLastModifyTime = in.readLong();
        this.FSellBegin = in.readString();
        this.FSellEnd = in.readString();
        this.IsSaleBiz = in.readInt();
        this.IsEvalBiz = in.readInt();
        this.IsGearBox = in.readInt();
        this.FNewCarPrice = in.readString();
        this.FGBEminssionValue = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances. newArray only
     * allocates an array of the given size, filled with nulls.
     */
    public static final Creator<TCarStyle> CREATOR = new Creator<TCarStyle>() {
        @Override
        public TCarStyle createFromParcel(Parcel source) {
            return new TCarStyle(source);
        }

        @Override
        public TCarStyle[] newArray(int size) {
            return new TCarStyle[size];
        }
    };
}
