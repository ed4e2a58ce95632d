package com.calravik.bankhandler;

import android.content.Context;

import backend.ApiServer;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.common.util.helper.AppConfigHelper;
import com.calravik.bankhandler.constant.Urls;
import com.calravik.bankhandler.model.user.HttpUserModel;

import java.io.IOException;

/**
 * Starts the stand-in API server (stubs/backend) and points the app at it through the app's own setting, as
 * the sysinfo screen leaves it: the "debug" build config with the debug custom URL, and the stored version code
 * -2, so the splash's first-run reset keeps that config. Call before the splash runs; the splash's static
 * database init then applies the URL (Urls.BASE_URL and RequestManager's main host).
 */
public final class Backend {

    private Backend() {
    }

    public static ApiServer start() throws IOException {
        ApiServer server = ApiServer.start();
        pointAppAt(server.baseUrl());
        return server;
    }

    public static void pointAppAt(String baseUrl) {
        AppConfigHelper config = AppConfigHelper.getInstance();
        config.setDebugCustomUrl(baseUrl);
        config.saveAppBuildConfig("debug");
        PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance())
                .setIntegerPreference("PREF_KEY_VERSION_CODE", -2);
    }

    /**
     * Signs in as the React Native login page does: its login request through the app's HTTP layer, then the
     * token and user saved as BTUserInfoModule.setUserInfo saves them. Returns the server's reply.
     */
    public static HttpObject signIn(String phone, String password) {
        RequestObject login = new RequestObject();
        login.addParam("phone", phone);
        login.addParam("password", password);
        HttpObject reply = RequestManager.getInstance().doRequestRawHttpObject(1, Urls.BASE_URL + "/user/login",
                login, HttpUserModel.class, false);
        if (reply.isSuccess()) {
            HttpUserModel user = (HttpUserModel) reply.getObject();
            UserInfoManager.getInstance().saveAccessToken(user.getToken());
            UserInfoManager.getInstance().saveUserInfo(user.getEmpInfo());
        }
        return reply;
    }
}
