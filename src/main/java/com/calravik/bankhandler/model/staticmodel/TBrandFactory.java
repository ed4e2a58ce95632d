/*
 * Maps one row of the t_BrandFactory table to an object through xUtils annotations, and carries it
 * between Android components as a Parcelable. Each row stores a brand id and a brand name next to
 * its own id and name, along with delete, order, type and two business flags. The id column has
 * autoGen off, so ids come from the data. The Parcel path handles ten fields, and writes and reads
 * must keep the same order and types.
 */
package com.calravik.bankhandler.model.staticmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "t_BrandFactory")
public class TBrandFactory implements Parcelable {

    /**
     * With autoGen false the id must be set before a save; an unset id stays 0.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    @Column(name = "name")
    private String name;
    /**
     * Both brandId and brandName are kept on the row, so reading the brand name needs no second
     * lookup.
     */
    @Column(name = "brandId")
    private int brandId;
    @Column(name = "brandName")
    private String brandName;
    @Column(name = "isDelete")
    private int isDelete;
    /**
     * The only long field; it is written and read with the long methods in the Parcel code.
     */
    @Column(name = "lastModifyTime")
    private long lastModifyTime;
    @Column(name = "orderIndex")
    private int orderIndex;
    @Column(name = "factoryType")
    private int factoryType;
    @Column(name = "isSaleBiz")
    private int isSaleBiz;
    @Column(name = "isEvalBiz")
    private int isEvalBiz;

    public int getIsSaleBiz() {
        return isSaleBiz;
    }

    public void setIsSaleBiz(int isSaleBiz) {
        this.isSaleBiz = isSaleBiz;
    }

    public int getIsEvalBiz() {
        return isEvalBiz;
    }

    public void setIsEvalBiz(int isEvalBiz) {
        this.isEvalBiz = isEvalBiz;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getFactoryType() {
        return factoryType;
    }

    public void setFactoryType(int factoryType) {
        this.factoryType = factoryType;
    }

    /**
     * Lets an object start empty and be filled through setters, alongside the protected Parcel
     * constructor.
     */
    public TBrandFactory() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the fields are only ints, strings and a long, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is int, string, int, string, int, long, int, int, int, int; the Parcel
        // constructor must match it.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.brandId);
        dest.writeString(this.brandName);
        dest.writeInt(this.isDelete);
        // Pairs with readLong; swapping either side to int would misread every later field.
        dest.writeLong(this.lastModifyTime);
        dest.writeInt(this.orderIndex);
        dest.writeInt(this.factoryType);
        dest.writeInt(this.isSaleBiz);
        dest.writeInt(this.isEvalBiz);
    }

    protected TBrandFactory(Parcel in) {
        // Mirrors writeToParcel step by step; moving one read makes, for example, brandId take the
        // value meant for id.
        this.id = in.readInt();
        this.name = in.readString();
        this.brandId = in.readInt();
        this.brandName = in.readString();
        this.isDelete = in.readInt();
        this.lastModifyTime = in.readLong();
        this.orderIndex = in.readInt();
        this.factoryType = in.readInt();
        this.isSaleBiz = in.readInt();
        this.isEvalBiz = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR, so its name and modifiers must stay
     * as they are.
     */
    public static final Creator<TBrandFactory> CREATOR = new Creator<TBrandFactory>() {
        @Override
        public TBrandFactory createFromParcel(Parcel source) {
            return new TBrandFactory(source);
        }

        @Override
        public TBrandFactory[] newArray(int size) {
            return new TBrandFactory[size];
        }
    };
}
