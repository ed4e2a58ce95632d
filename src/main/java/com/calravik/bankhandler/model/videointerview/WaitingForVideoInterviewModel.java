/*
 * Holds one queue entry for a video interview, made up of a queue number, phone, ID card number,
 * interview and bank ids, wait minutes and a face-check flag. It is a Parcelable so it can be
 * passed between Android components. writeToParcel and the protected Parcel constructor move the
 * seven fields in one shared order, and CREATOR calls that constructor to rebuild an instance.
 */
package com.calravik.bankhandler.model.videointerview;

import android.os.Parcel;
import android.os.Parcelable;

public class WaitingForVideoInterviewModel implements Parcelable {
    //排队号
    private int waitNum;
    //用户手机号
    private String phone;
    //身份证号
    private String idCard;
    //面签ID
    private int interviewID;
    //等待分钟数
    private int waitMinutes;
    //银行Id
    private int bankID;
    //	面审信息 0 没有，1 有
    private int faceRecognitionCheckStatus;

    public int getFaceRecognitionCheckStatus() {
        return faceRecognitionCheckStatus;
    }

    public void setFaceRecognitionCheckStatus(int faceRecognitionCheckStatus) {
        this.faceRecognitionCheckStatus = faceRecognitionCheckStatus;
    }

    public int getBankID() {
        return bankID;
    }

    public void setBankID(int bankID) {
        this.bankID = bankID;
    }

    public int getWaitNum() {
        return waitNum;
    }

    public void setWaitNum(int waitNum) {
        this.waitNum = waitNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getInterviewID() {
        return interviewID;
    }

    public void setInterviewID(int interviewID) {
        this.interviewID = interviewID;
    }

    public int getWaitMinutes() {
        return waitMinutes;
    }

    public void setWaitMinutes(int waitMinutes) {
        this.waitMinutes = waitMinutes;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven values in the order the Parcel constructor reads them. Any new field must
        // go in at the same position in both, or later values land in the wrong fields.
        dest.writeInt(this.waitNum);
        // phone and idCard may be null, and writeString and readString carry a null through
        // unchanged.
        dest.writeString(this.phone);
        dest.writeString(this.idCard);
        dest.writeInt(this.interviewID);
        dest.writeInt(this.waitMinutes);
        dest.writeInt(this.bankID);
        dest.writeInt(this.faceRecognitionCheckStatus);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument
     * constructor.
     */
    public WaitingForVideoInterviewModel() {
    }

    protected WaitingForVideoInterviewModel(Parcel in) {
        this.waitNum = in.readInt();
        this.phone = in.readString();
        this.idCard = in.readString();
        this.interviewID = in.readInt();
        this.waitMinutes = in.readInt();
        this.bankID = in.readInt();
        this.faceRecognitionCheckStatus = in.readInt();
    }

    /**
     * Android finds this public static CREATOR by name to unmarshal instances and to allocate
     * typed arrays.
     */
    public static final Creator<WaitingForVideoInterviewModel> CREATOR = new Creator<WaitingForVideoInterviewModel>() {
        @Override
        public WaitingForVideoInterviewModel createFromParcel(Parcel source) {
            return new WaitingForVideoInterviewModel(source);
        }

        @Override
        public WaitingForVideoInterviewModel[] newArray(int size) {
            return new WaitingForVideoInterviewModel[size];
        }
    };
}
