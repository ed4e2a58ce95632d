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
import java.util.function.BooleanSupplier;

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
        // Robolectric gives each test a new app with empty preferences, but PreferenceUtil's static stores may
        // still be those of an earlier test in the same sandbox: bind them to this app, as a new process would.
        PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance())
                .setProxy(PreferenceUtil.TYPE_APP_PREFERENCE, MyApplication.getInstance());
        PreferenceUtil.getInstance(PreferenceUtil.TYPE_USER_PREFERENCE, MyApplication.getInstance())
                .setProxy(PreferenceUtil.TYPE_USER_PREFERENCE, MyApplication.getInstance());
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

    /** Runs the main looper, letting the app and the server work, until the condition holds (at most 10 s). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppDriver.settle(100);
        }
    }
}
