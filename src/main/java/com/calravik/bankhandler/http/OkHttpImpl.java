/*
 * Configures the shared HTTP client for the base class: one lazily created instance, a header map
 * refreshed on every request, a certificate stream used only for HTTPS in release builds, and a
 * Stetho network interceptor when a debug flag is on. getGlobalRequestHeader writes device and app
 * fields into the same map that setHeader replaces. Extra keys from setHeader therefore stay in
 * place, while the standard keys are rewritten each time.
 */
package com.calravik.bankhandler.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.brivivo.app.commonlib.base.helper.ActivityUIDHelper;
import com.brivivo.app.commonlib.http.AbstractOkHttpImpl;
import com.brivivo.app.commonlib.util.CommUseUtil;
import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.version.VersionUtil;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.common.util.CommonUtil;
import com.calravik.bankhandler.common.util.helper.AppConfigHelper;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class OkHttpImpl extends AbstractOkHttpImpl {
    /**
     * Created on the first getInstance call; later calls return this instance and ignore their
     * Context argument.
     */
    private static OkHttpImpl sOkHttp;
    /**
     * One map reused for every request and returned directly, so all callers see the same entries.
     */
    private HashMap<String, String> mHeader = new HashMap<>();

    public OkHttpImpl(Context context) {
        super(context);
    }

    public static OkHttpImpl getInstance(Context context) {
        if (sOkHttp == null) {
            sOkHttp = new OkHttpImpl(context);
        }
        return sOkHttp;
    }

    @Override
    public HashMap<String, String> getGlobalRequestHeader() {
        // A null device ID is sent as an empty string rather than leaving the key out.
        String deviceID = CommUseUtil.getDeviceID(MyApplication.getInstance());
        mHeader.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        mHeader.put("deviceType", "1");
        mHeader.put("Version", "" + VersionUtil.getVersionName(MyApplication.getInstance()));
        mHeader.put("deviceCode",deviceID == null ? "":deviceID);
        mHeader.put("apiLevel", "" + Build.VERSION.SDK_INT);
        mHeader.put("deviceModel", CommonUtil.getDeviceModelName() == null ? "":CommonUtil.getDeviceModelName());
        mHeader.put("currentev",AppConfigHelper.getInstance().getAppBuildConfig());
        // The token is added only when non-empty and removed otherwise, so a token from an earlier
        // call does not stay in the shared map.
        String token = ActivityUIDHelper.getInstance().getCurrentUUID();
        if (!TextUtils.isEmpty(token)) {
            mHeader.put("requestToken", token);
        } else {
            mHeader.remove("requestToken");
        }

        return mHeader;
    }

    /**
     * Replaces every entry. The next getGlobalRequestHeader call overwrites same-named standard
     * keys but keeps any other keys given here.
     */
    public void setHeader(HashMap<String, String> header) {
        mHeader.clear();
        mHeader.putAll(header);
    }

    @Override
    public InputStream trustedCertificatesInputStream() {
        // Stays null, meaning no pinned certificate, when not in HTTPS mode or when the asset
        // cannot be opened.
        InputStream stream = null;
        try {
            if (isHttpsMode()) {
                stream = MyApplication.getInstance().getAssets().open("calravik.cer");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stream;
    }

    private boolean isHttpsMode() {
        // Both conditions must hold: the build config reads "release" and HTTPS is enabled.
        return "release".equals(AppConfigHelper.getInstance().getAppBuildConfig()) && AppConfigHelper.getInstance().isHttps();
    }

    @Override
    public void configNetworkIntercept() {
        // Either the library debug flag or the app's debug mode is enough to add the interceptor.
        if (L.isDebug || AppConfigHelper.getInstance().isDebugMode()) {
            getOkBuilder()
                    .addNetworkInterceptor(new StethoInterceptor());
        }
    }
}
