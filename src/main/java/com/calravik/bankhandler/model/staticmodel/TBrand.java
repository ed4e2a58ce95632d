/*
 * Maps one row of the t_Brand table to an object through xUtils annotations, and carries it
 * between Android components as a Parcelable. FID is the id column with autoGen off, so its value
 * must come from the data and is not generated by the database. An object can be built empty and
 * filled by setters, or built from all eleven fields at once. The Parcel path writes and reads the
 * same eleven fields in one fixed order, which must stay in step.
 */
package com.calravik.bankhandler.model.staticmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "t_Brand")
public class TBrand implements Parcelable {

  /**
   * Because autoGen is false, FID must be set before a save; an unset FID stays 0.
   */
  @Column(name = "FID", isId = true, autoGen = false)
  private int FID;
  @Column(name = "FName")
  private String FName;
  @Column(name = "FCode")
  private String FCode;
  @Column(name = "FIsDelete")
  private int FIsDelete;
  @Column(name = "FLastModifyTime")
  private long FLastModifyTime;
  @Column(name = "FUrl")
  private String FUrl;
  /**
   * These three column names lack the F prefix of the others, and the field names follow the
   * column names as given.
   */
  @Column(name = "IsHot")
  private int IsHot;
  @Column(name = "IsSaleBiz")
  private int IsSaleBiz;
  @Column(name = "IsEvalBiz")
  private int IsEvalBiz;
  /**
   * Two separate order values are kept: one for the hot-brand list and one general order index.
   */
  @Column(name = "FHotBrandOrderIndex")
  private int FHotBrandOrderIndex;
  @Column(name = "FOrderIndex")
  private int FOrderIndex;

  public int getFHotBrandOrderIndex() {
    return FHotBrandOrderIndex;
  }

  public void setFHotBrandOrderIndex(int FHotBrandOrderIndex) {
    this.FHotBrandOrderIndex = FHotBrandOrderIndex;
  }

  public int getFOrderIndex() {
    return FOrderIndex;
  }

  public void setFOrderIndex(int FOrderIndex) {
    this.FOrderIndex = FOrderIndex;
  }

  public int getIsSaleBiz() {
    return IsSaleBiz;
  }

  /**
   * Assigns without this. because Java names are case-sensitive: the parameter isSaleBiz does not
   * hide the field IsSaleBiz. The same holds for the IsEvalBiz and IsHot setters.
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

  public int getIsHot() {
    return IsHot;
  }

  public void setIsHot(int isHot) {
    IsHot = isHot;
  }

  public String getFUrl() {
    return FUrl;
  }

  public void setFUrl(String FUrl) {
    this.FUrl = FUrl;
  }

  public int getFID() {
    return this.FID;
  }

  public void setFID(int FID) {
    this.FID = FID;
  }

  public String getFName() {
    return this.FName;
  }

  public void setFName(String FName) {
    this.FName = FName;
  }

  public String getFCode() {
    return this.FCode;
  }

  public void setFCode(String FCode) {
    this.FCode = FCode;
  }

  public int getFIsDelete() {
    return this.FIsDelete;
  }

  public void setFIsDelete(int FIsDelete) {
    this.FIsDelete = FIsDelete;
  }

  public long getFLastModifyTime() {
    return this.FLastModifyTime;
  }

  public void setFLastModifyTime(long FLastModifyTime) {
    this.FLastModifyTime = FLastModifyTime;
  }

  public TBrand() {
  }

  /**
   * Parameters follow the field declaration order, so a call must pass values in that order.
   */
  public TBrand(int FID, String FName, String FCode, int FIsDelete, long FLastModifyTime,
      String FUrl, int isHot, int isSaleBiz, int isEvalBiz, int FHotBrandOrderIndex,
      int FOrderIndex) {
    this.FID = FID;
    this.FName = FName;
    this.FCode = FCode;
    this.FIsDelete = FIsDelete;
    this.FLastModifyTime = FLastModifyTime;
    this.FUrl = FUrl;
    IsHot = isHot;
    IsSaleBiz = isSaleBiz;
    IsEvalBiz = isEvalBiz;
    this.FHotBrandOrderIndex = FHotBrandOrderIndex;
    this.FOrderIndex = FOrderIndex;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes eleven values; the long at FLastModifyTime is the one spot where the width differs
    // from int.
    dest.writeInt(this.FID);
    dest.writeString(this.FName);
    dest.writeString(this.FCode);
    dest.writeInt(this.FIsDelete);
    // Must pair with readLong; reading it as int would shift every later field by four bytes.
    dest.writeLong(this.FLastModifyTime);
    dest.writeString(this.FUrl);
    dest.writeInt(IsHot);
    dest.writeInt(this.IsSaleBiz);
    dest.writeInt(this.IsEvalBiz);
    dest.writeInt(this.FHotBrandOrderIndex);
    dest.writeInt(this.FOrderIndex);
  }

  protected TBrand(Parcel in) {
    // Reads back in exactly the order of writeToParcel; a new field needs a write and a read at
    // the same position.
    this.FID = in.readInt();
    this.FName = in.readString();
    this.FCode = in.readString();
    this.FIsDelete = in.readInt();
    this.FLastModifyTime = in.readLong();
    this.FUrl = in.readString();
    IsHot = in.readInt();
    this.IsSaleBiz = in.readInt();
    this.IsEvalBiz = in.readInt();
    this.FHotBrandOrderIndex = in.readInt();
    this.FOrderIndex = in.readInt();
  }

  /**
   * Rebuilds each TBrand through the protected Parcel constructor.
   */
  public static final Creator<TBrand> CREATOR = new Creator<TBrand>() {
    @Override
    public TBrand createFromParcel(Parcel source) {
      return new TBrand(source);
    }

    @Override
    public TBrand[] newArray(int size) {
      return new TBrand[size];
    }
  };
}
