/*
 * Holds app and device settings through plain get/set pairs, with no validation and no derived
 * values. Unset fields keep Java's defaults of null or 0. Unlike the other models here it is not
 * Parcelable, so it cannot be passed in a Parcel as it stands.
 */
package com.calravik.bankhandler.model;

public class AppInfo {
    private String pushId;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    /// <summary>
    /// 设备导航栏高度
    /// </summary>
    private float deviceNaviBarHeight;

    public float getDeviceNaviBarHeight() {
        return deviceNaviBarHeight;
    }

    public void setDeviceNaviBarHeight(float deviceNaviBarHeight) {
        this.deviceNaviBarHeight = deviceNaviBarHeight;
    }

    /**
     * Both bar heights are floats stored with no unit conversion or range check, and each getter
     * returns exactly what was last set.
     */
    private float deviceTabBarHeight;

    public float getDeviceTabBarHeight() {
        return deviceTabBarHeight;
    }

    public void setDeviceTabBarHeight(float deviceTabBarHeight) {
        this.deviceTabBarHeight = deviceTabBarHeight;
    }

    private String scheme;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * This is an int, not a boolean, so the pair stores any number as given and the class attaches
     * no meaning to particular values.
     */
    private int isDebugMode;

    public int getIsDebugMode() {
        return isDebugMode;
    }

    public void setIsDebugMode(int isDebugMode) {
        this.isDebugMode = isDebugMode;
    }

    /// <summary>
    /// 程序版本号
    /// </summary>
    private String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /// <summary>
    /// 渠道号
    /// </summary>
    private String appEv;

    public String getAppEv() {
        return appEv;
    }

    public void setAppEv(String appEv) {
        this.appEv = appEv;
    }
}
