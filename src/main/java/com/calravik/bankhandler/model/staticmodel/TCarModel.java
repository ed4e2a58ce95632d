/*
 * Maps one row of the t_CarModels table to an object through xUtils annotations, and carries it
 * between Android components as a Parcelable. Each row stores its own id and name, a brand id, a
 * factory both as text and as an id, a type, an order index, a delete flag, two business flags and
 * a long modify time. FID is the id column with autoGen off. writeToParcel and the Parcel
 * constructor handle eleven fields and must agree on order and types.
 */
package com.calravik.bankhandler.model.staticmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "t_CarModels")
public class TCarModel implements Parcelable {
    /**
     * With autoGen false FID must be set before a save; an unset FID stays 0.
     */
    @Column(name = "FID",isId = true,autoGen = false)
    private int FID;
    @Column(name = "FName")
    private String FName;
    @Column(name = "FBrandID")
    private int FBrandID;
    /**
     * The factory is held both as text here and as FFactoryID below; nothing in this class keeps
     * the two in step.
     */
    @Column(name = "FFactory")
    private String FFactory;
    @Column(name = "FIsDelete")
    private int FIsDelete;
    @Column(name = "FLastModifyTime")
    private long FLastModifyTime;
    @Column(name = "FOrderIndex")
    private int FOrderIndex;
    @Column(name = "FFactoryID")
    private int FFactoryID;
    /**
     * Column and field names lack the F prefix here, matching the table as declared.
     */
    @Column(name = "IsSaleBiz")
    private int IsSaleBiz;
    @Column(name = "IsEvalBiz")
    private int IsEvalBiz;
    @Column(name = "FType")
    private int FType;

    public int getIsSaleBiz() {
        return IsSaleBiz;
    }

    /**
     * Java is case-sensitive, so the parameter isSaleBiz does not hide the field IsSaleBiz and the
     * assignment needs no this.
     */
    public void setIsSaleBiz(int isSaleBiz) {
        IsSaleBiz = isSaleBiz;
    }

    public int getIsEvalBiz() {
        return IsEvalBiz;
    }

    public void setIsEvalBiz(int isEvalBiz) {
        IsEvalBiz = isEvalBiz;
    }

    public int getFFactoryID() {
        return FFactoryID;
    }

    public void setFFactoryID(int FFactoryID) {
        this.FFactoryID = FFactoryID;
    }

    public int getFOrderIndex() {
        return FOrderIndex;
    }

    public void setFOrderIndex(int FOrderIndex) {
        this.FOrderIndex = FOrderIndex;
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

    public int getFBrandID() {
        return FBrandID;
    }

    public void setFBrandID(int FBrandID) {
        this.FBrandID = FBrandID;
    }

    public String getFFactory() {
        return FFactory;
    }

    public void setFFactory(String FFactory) {
        this.FFactory = FFactory;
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

    public int getFType() {
        return FType;
    }

    public void setFType(int FType) {
        this.FType = FType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets an object start empty and be filled through setters, alongside the protected Parcel
     * constructor.
     */
    public TCarModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eleven values: int, string, int, string, int, long, then five ints; the Parcel
        // constructor must read the same sequence.
        dest.writeInt(this.FID);
        dest.writeString(this.FName);
        dest.writeInt(this.FBrandID);
        dest.writeString(this.FFactory);
        dest.writeInt(this.FIsDelete);
        // The only long; it pairs with readLong, and any change in width would shift FOrderIndex
        // and every field after it.
        dest.writeLong(this.FLastModifyTime);
        dest.writeInt(this.FOrderIndex);
        dest.writeInt(this.FFactoryID);
        dest.writeInt(this.IsSaleBiz);
        dest.writeInt(this.IsEvalBiz);
        dest.writeInt(this.FType);
    }

    protected TCarModel(Parcel in) {
        // Reads in exactly the write order; adding a field means adding a write and a read at the
        // same position on both sides.
        this.FID = in.readInt();
        this.FName = in.readString();
        this.FBrandID = in.readInt();
        this.FFactory = in.readString();
        this.FIsDelete = in.readInt();
        this.FLastModifyTime = in.readLong();
        this.FOrderIndex = in.readInt();
        this.FFactoryID = in.readInt();
        this.IsSaleBiz = in.readInt();
        this.IsEvalBiz = in.readInt();
        this.FType = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR and builds each object through the protected
     * Parcel constructor.
     */
    public static final Creator<TCarModel> CREATOR = new Creator<TCarModel>() {
        @Override
        public TCarModel createFromParcel(Parcel source) {
            return new TCarModel(source);
        }

        @Override
        public TCarModel[] newArray(int size) {
            // Returns an array of size nulls for the framework to fill.
            return new TCarModel[size];
        }
    };
}
