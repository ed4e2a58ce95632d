/*
 * Describes one button of a share card, with its text, link, request parameters, login and
 * disabled flags and a callback URL, and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must walk the ten fields in the same order with
 * matching types. ClipboardShareInfo nests two of these buttons through writeParcelable.
 */
package com.calravik.bankhandler.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ClipboardButtonModel implements Parcelable {
    private String callBackUrl;// 返回数据
    private boolean needLogin;
    private int requestMethod;
    private String actionID;
    /**
     * actionParam and param are written with writeSerializable and read back with an unchecked
     * cast to HashMap<String, String>, so changing either field's type means changing both the
     * write and the read.
     */
    private HashMap<String, String> actionParam;


    private boolean disabled;
    private int buttonType;
    private String text;
    private String url;
    private HashMap<String, String> param;

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public int getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getActionID() {
        return actionID;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public HashMap<String, String> getActionParam() {
        return actionParam;
    }

    public void setActionParam(HashMap<String, String> actionParam) {
        this.actionParam = actionParam;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HashMap<String, String> getParam() {
        return param;
    }

    public void setParam(HashMap<String, String> param) {
        this.param = param;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callBackUrl);
        // Booleans go out as a single byte, 1 for true and 0 for false, and the constructor turns
        // any nonzero byte back into true.
        dest.writeByte(this.needLogin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.requestMethod);
        dest.writeString(this.actionID);
        dest.writeSerializable(this.actionParam);
        dest.writeByte(this.disabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.buttonType);
        dest.writeString(this.text);
        dest.writeString(this.url);
        dest.writeSerializable(this.param);
    }

    public ClipboardButtonModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A new field must be added at the
     * same position on both sides, or every later read picks up the wrong bytes.
     */
    protected ClipboardButtonModel(Parcel in) {
        this.callBackUrl = in.readString();
        this.needLogin = in.readByte() != 0;
        this.requestMethod = in.readInt();
        this.actionID = in.readString();
        this.actionParam = (HashMap<String, String>) in.readSerializable();
        this.disabled = in.readByte() != 0;
        this.buttonType = in.readInt();
        this.text = in.readString();
        this.url = in.readString();
        this.param = (HashMap<String, String>) in.readSerializable();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single objects through the Parcel
     * constructor and to allocate arrays through newArray.
     */
    public static final Creator<ClipboardButtonModel> CREATOR = new Creator<ClipboardButtonModel>() {
        @Override
        public ClipboardButtonModel createFromParcel(Parcel source) {
            return new ClipboardButtonModel(source);
        }

        @Override
        public ClipboardButtonModel[] newArray(int size) {
            return new ClipboardButtonModel[size];
        }
    };
}
