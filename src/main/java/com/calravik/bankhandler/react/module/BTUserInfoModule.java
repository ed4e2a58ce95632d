/*
 * Lets React Native scripts read and change the signed-in user and read the device location. Reads
 * answer through the callback with a JSON string from JsonStrUtils.speJsonStr, or with no
 * arguments when UserInfoManager or LocationHelper has nothing. setUserInfo stores a token and
 * profile from login JSON, and logout clears them. Each of those two then sends a local broadcast,
 * and logout also opens the login route.
 */
package com.calravik.bankhandler.react.module;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.location.LocationHelper;
import com.brivivo.app.commonlib.location.model.LocationModel;
import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.common.util.helper.AreaHelper;
import com.calravik.bankhandler.common.util.helper.PushHelper;
import com.calravik.bankhandler.model.user.HttpUserModel;
import com.calravik.bankhandler.model.user.UserInfoModel;
import com.calravik.bankhandler.model.web.AreaModel;
import com.calravik.bankhandler.model.web.WebLocationModel;
import com.calravik.bankhandler.react.util.JsonStrUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.github.mzule.activityrouter.router.Routers;
import com.igexin.sdk.PushManager;

/**
 * 用户信息模块
 */
public class BTUserInfoModule extends ReactContextBaseJavaModule {

    public BTUserInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "BTUserInfoModule";
    }

    /**
     * An invocation with no arguments means no stored user, so callers must treat a missing
     * argument as no user.
     */
    @ReactMethod
    public void getUserInfo(final Callback callback) {
        UserInfoModel userInfoModel = UserInfoManager.getInstance().getUserInfoModel();
        if (userInfoModel != null) {
            if (callback != null) {
                callback.invoke(JsonStrUtils.speJsonStr(GsonUtil.Object2Json2(userInfoModel)));
            }
        } else {
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    /**
     * When UserInfoManager reports no login yet, the device's push client id is bound first. An
     * account that is already logged in skips the bind and only refreshes the token and profile.
     */
    @ReactMethod
    public void setUserInfo(String userInfo) {
        HttpUserModel model = GsonUtil.json2T(userInfo, HttpUserModel.class);
        if (model == null)
            return;
        if (!UserInfoManager.getInstance().isLogin()) {//登陆
            String cid = PushManager.getInstance().getClientid(MyApplication.getInstance());
            PushHelper.getInstance().sendBindDeviceRequest(cid);
        }
        // The token is saved whether or not the profile part is present; a null profile is simply
        // not written.
        UserInfoManager.getInstance().saveAccessToken(model.getToken());
        UserInfoModel info = model.getEmpInfo();
        if (info != null) {
            UserInfoManager.getInstance().saveUserInfo(info);
        }
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(new Intent("com.calravik.bankhandler.intermediary.loginSuccess"));
    }

    /**
     * Combines the last located position and its resolved area with the province and city the user
     * chose, as stored in preferences.
     */
    @ReactMethod
    public void getUserLocation(final Callback callback) {
        LocationModel locationModel = LocationHelper.getInstance().getLocationModel();
        if (locationModel != null) {
            WebLocationModel model = new WebLocationModel();
            model.setAddress(locationModel.getAddress());
            model.setDistrict(locationModel.getDistrict());
            model.setLatitude(locationModel.getLatitude());
            model.setLongitude(locationModel.getLongitude());
            AreaModel areaModel = AreaHelper.getInstance().getLocation();
            if (areaModel != null) {
                model.setCity(areaModel.getCityName());
                model.setProvince(areaModel.getProvinceName());
                model.setCityId(areaModel.getCityId());
                model.setProvinceId(areaModel.getProvinceId());
            }
            PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(0, MyApplication.getInstance());
            // -1 marks an unset ID, so the user ID fields are set only when stored, while the name
            // strings are copied as read.
            int provinceId = preferenceUtil.getIntegerPreference("PREF_PROVINCE_ID", -1);
            int cityId = preferenceUtil.getIntegerPreference("PREF_CITY_ID", -1);
            String userCity = preferenceUtil.getStringPreference("PREF_USER_CITY");
            model.setUserCity(userCity);
            if (cityId != -1) {
                model.setUserCityId(cityId);
            }
            String userProvince = preferenceUtil.getStringPreference("PREF_USER_PROVINCE");
            model.setUserProvince(userProvince);
            if (provinceId != -1) {
                model.setUserProvinceId(provinceId);
            }
            if (callback != null) {
                callback.invoke(JsonStrUtils.speJsonStr(GsonUtil.Object2Json2(model)));
            }
        } else {
            // Without a located position nothing else is reported, even if a user city is stored.
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    @ReactMethod
    public void logout() {
        UserInfoManager.getInstance().logout();
        MyApplication myApplication = MyApplication.getInstance();

        Intent intent = new Intent("com.calravik.bankhandler.intermediary.loginOut");
        LocalBroadcastManager.getInstance(myApplication.getApplicationContext()).sendBroadcast(intent);
        // Opens the login route on whatever activity is current; the calling screen is not closed
        // here.
        Routers.open(AppManager.getAppManager().currentActivity(),"bzinsurance://www.brivivo.com/login");
    }
}
