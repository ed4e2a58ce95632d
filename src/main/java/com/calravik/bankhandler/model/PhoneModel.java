/*
 * Holds a virtual phone number and an extension as two strings, set and read through plain
 * accessors with no formatting or checks. It is not Parcelable.
 */
package com.calravik.bankhandler.model;

public class PhoneModel {
    /// <summary>
    /// 虚拟号
    /// </summary>
    private String virtualNumber;

    public String getVirtualNumber() {
        return virtualNumber;
    }

    public void setVirtualNumber(String virtualNumber) {
        this.virtualNumber = virtualNumber;
    }

    /// <summary>
    /// 分机号
    /// </summary>
    private String extCode;

    public String getExtCode() {
        return extCode;
    }

    public void setExtCode(String extCode) {
        this.extCode = extCode;
    }
}
