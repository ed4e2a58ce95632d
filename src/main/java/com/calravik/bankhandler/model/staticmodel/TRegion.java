/*
 * Maps one row of the t_Region table through xUtils annotations and is also a Parcelable for
 * passing between Android components. writeToParcel and the protected Parcel constructor move all
 * 14 fields in one shared order, CREATOR calls that constructor, and toString shows the region by
 * its name. Unlike the column fields, isSelect has no column annotation, so it lives only in
 * memory and in Parcels, not in the table.
 */
package com.calravik.bankhandler.model.staticmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "t_Region")
public class TRegion implements Parcelable {
    /**
     * Primary key with autoGen off, so it must be set before the row is saved.
     */
    @Column(name = "FID", isId = true, autoGen = false)
    private int FID;
    @Column(name = "FName")
    private String FName;
    @Column(name = "FCode")
    private String FCode;
    @Column(name = "FIsDelete")
    private int FIsDelete;
    @Column(name = "FParentServerID")
    private int FParentServerID;
    @Column(name = "FType")
    private String FType;
    @Column(name = "FServerID")
    private int FServerID;
    @Column(name = "FLastModifyTime")
    private long FLastModifyTime;
    @Column(name = "SortKey")
    private String SortKey;//首字母
    @Column(name = "BaiduCode")
    private String BaiduCode;//百度字符城市码
    /**
     * A boxed Integer rather than an int, so null can stand for no value. This is why it is
     * parcelled with writeValue instead of writeInt.
     */
    @Column(name = "IsHot")
    private Integer isHot;//是否是热门城市
    @Column(name = "AreaID")
    private int areaID;
    @Column(name = "AreaName")
    private String areaName;

    private int isSelect;//是否需要选中领域模型


    public int getAreaID() {
        return areaID;
    }

    public void setAreaID(int areaID) {
        this.areaID = areaID;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getFID() {
        return FID;
    }

    public void setFID(int FID) {
        this.FID = FID;
    }

    public Integer getIsHot() {
        return isHot;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getFCode() {
        return FCode;
    }

    public void setFCode(String FCode) {
        this.FCode = FCode;
    }

    public int getFIsDelete() {
        return FIsDelete;
    }

    public void setFIsDelete(int FIsDelete) {
        this.FIsDelete = FIsDelete;
    }

    public int getFParentServerID() {
        return FParentServerID;
    }

    public void setFParentServerID(int FParentServerID) {
        this.FParentServerID = FParentServerID;
    }

    public String getFType() {
        return FType;
    }

    public void setFType(String FType) {
        this.FType = FType;
    }

    public int getFServerID() {
        return FServerID;
    }

    public void setFServerID(int FServerID) {
        this.FServerID = FServerID;
    }

    public long getFLastModifyTime() {
        return FLastModifyTime;
    }

    public void setFLastModifyTime(long FLastModifyTime) {
        this.FLastModifyTime = FLastModifyTime;
    }

    public String getBaiduCode() {
        return BaiduCode;
    }

    public void setBaiduCode(String baiduCode) {
        BaiduCode = baiduCode;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public TRegion() {
    }

    /**
     * Returns the name alone, so anything that prints a TRegion shows its FName. When FName is
     * unset it returns null instead of the default class-and-hash text.
     */
    @Override
    public String toString() {
        return this.FName;
    }

    public String getSortKey() {
        return SortKey;
    }

    public void setSortKey(String sortKey) {
        SortKey = sortKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 14 values in a fixed order that the Parcel constructor mirrors. Adding or
        // reordering a field here without the same change there shifts every later value into the
        // wrong field.
        dest.writeInt(this.FID);
        dest.writeString(this.FName);
        dest.writeString(this.FCode);
        dest.writeInt(this.FIsDelete);
        dest.writeInt(this.FParentServerID);
        dest.writeString(this.FType);
        dest.writeInt(this.FServerID);
        dest.writeLong(this.FLastModifyTime);
        dest.writeString(this.SortKey);
        dest.writeString(this.BaiduCode);
        // writeValue records a type marker before the value, so a null isHot comes back as null
        // rather than failing or turning into 0.
        dest.writeValue(this.isHot);
        dest.writeInt(this.areaID);
        dest.writeString(this.areaName);
        dest.writeInt(this.isSelect);
    }

    protected TRegion(Parcel in) {
        this.FID = in.readInt();
        this.FName = in.readString();
        this.FCode = in.readString();
        this.FIsDelete = in.readInt();
        this.FParentServerID = in.readInt();
        this.FType = in.readString();
        this.FServerID = in.readInt();
        this.FLastModifyTime = in.readLong();
        this.SortKey = in.readString();
        this.BaiduCode = in.readString();
        // readValue returns an Object, which is cast back to Integer. The class loader argument
        // lets it resolve the type that was written.
        this.isHot = (Integer) in.readValue(Integer.class.getClassLoader());
        this.areaID = in.readInt();
        this.areaName = in.readString();
        // isSelect is read last, matching its place at the end of writeToParcel.
        this.isSelect = in.readInt();
    }

    /**
     * Android uses this public static CREATOR to rebuild TRegion objects from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<TRegion> CREATOR = new Creator<TRegion>() {
        @Override
        public TRegion createFromParcel(Parcel source) {
            return new TRegion(source);
        }

        @Override
        public TRegion[] newArray(int size) {
            return new TRegion[size];
        }
    };
}
