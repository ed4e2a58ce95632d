/*
 * Keeps developer-facing environment switches in private preferences and turns them into the
 * active server address held in the static Urls.BASE_URL. The stored build mode, together with the
 * custom release and debug URLs and the HTTPS flag, feeds setAppConfig, which saveAppBuildConfig
 * and resetAppConfig both run. Getting the build mode defaults it to "release" and writes that
 * default back when nothing is stored. The H5, React Native and general debug flags are only
 * stored and read here. Every accessor fetches the preference store afresh from the application
 * context.
 */
package com.calravik.bankhandler.common.util.helper;

import android.content.Context;
import android.text.TextUtils;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.cache.pref.IPreference;
import com.brivivo.app.commonlib.util.EnvUtil;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.constant.Urls;

import java.util.Map;

public class AppConfigHelper {
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile AppConfigHelper sAppConfigHelper;
    public static final String PREF_APP_CONFIG = "PREF_APP_CONFIG";
    public static final String PREF_APP_CUSTOM_URL = "PREF_APP_CUSTOM_URL";
    public static final String PREF_APP_CUSTOM_RELEASE_URL = "PREF_APP_CUSTOM_RELEASE_URL";
    public static final String PREF_APP_H5_DEBUG_MODE = "PREF_APP_H5_DEBUG_MODE";
    public static final String PREF_APP_DEBUG_MODE = "PREF_APP_DEBUG_MODE";
    public static final String PREF_APP_HTTPS_MODE = "PREF_APP_HTTPS_MODE";
    public static final String PREF_APP_RN_DEBUG_MODE = "PREF_APP_RN_DEBUG_MODE";

    private AppConfigHelper() {
    }

    public static AppConfigHelper getInstance() {
        if (sAppConfigHelper == null) {
            synchronized (AppConfigHelper.class) {
                if (sAppConfigHelper == null) {
                    // Printed once, only on the first creation inside the lock.
                    System.out.println("getInstance(): First time getInstance was invoked!");
                    sAppConfigHelper = new AppConfigHelper();
                }
            }
        }
        return sAppConfigHelper;
    }

    public void setCustomReleaseUrl(String customUrl) {
        IPreference preference = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        preference.setStringPreference(PREF_APP_CUSTOM_RELEASE_URL, customUrl);
    }

    public String getCustomReleaseUrl() {
        IPreference preference = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        String url = preference.getStringPreference(PREF_APP_CUSTOM_RELEASE_URL);
        return url;
    }

    public void setDebugCustomUrl(String customUrl) {
        IPreference preference = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        preference.setStringPreference(PREF_APP_CUSTOM_URL, customUrl);
    }

    public String getDebugCustomUrl() {
        IPreference preference = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        String url = preference.getStringPreference(PREF_APP_CUSTOM_URL);
        return url;
    }

    public boolean isH5DebugMode() {
        IPreference preference = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        return preference.getBooleanPreference(PREF_APP_H5_DEBUG_MODE, false);
    }

    public void setH5DebugMode(boolean debugMode) {
        IPreference preference = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        preference.setBooleanPreference(PREF_APP_H5_DEBUG_MODE, debugMode);
    }

    public void setRNDebugModel(boolean debugMode) {
        IPreference preference = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        preference.setBooleanPreference(PREF_APP_RN_DEBUG_MODE, debugMode);
    }

    public boolean isRNDebugMode() {
        IPreference preference = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        return preference.getBooleanPreference(PREF_APP_RN_DEBUG_MODE, false);
    }

    /**
     * 是否是debuge模式
     */
    public boolean isDebugMode() {
        IPreference preference = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        return preference.getBooleanPreference(PREF_APP_DEBUG_MODE, false);
    }

    public void setDebugMode(boolean debugMode) {
        IPreference preference = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        preference.setBooleanPreference(PREF_APP_DEBUG_MODE, debugMode);
    }

    /**
     * 是否是https开启方式
     */
    public boolean isHttps() {
        IPreference preference = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        // HTTPS defaults to on, so release URLs keep their https scheme until setHttps(false) has
        // been stored.
        return preference.getBooleanPreference(PREF_APP_HTTPS_MODE, true);
    }

    public void setHttps(boolean debugMode) {
        IPreference preference = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        preference.setBooleanPreference(PREF_APP_HTTPS_MODE, debugMode);
    }

    public void saveAppBuildConfig(String buildMode) {
        // A null mode is ignored entirely: nothing is stored and BASE_URL keeps its current value.
        if (buildMode != null) {
            IPreference preference = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
            preference.setStringPreference(PREF_APP_CONFIG, buildMode);
            // The mode is stored before it is applied, so a later resetAppConfig restores the same
            // mode.
            setAppConfig(buildMode);
        }
    }

    public String getAppBuildConfig() {
        IPreference preference = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        String releaseTag = "release";
        String appConfig = preference.getStringPreference(PREF_APP_CONFIG);
        // An empty or missing value is replaced by "release" and persisted, so later reads and
        // resetAppConfig also see release mode.
        if (TextUtils.isEmpty(appConfig)) {
            appConfig = releaseTag;
            preference.setStringPreference(PREF_APP_CONFIG, releaseTag);
        }
        return appConfig;
    }

    public void resetAppConfig() {
        setAppConfig(getAppBuildConfig());
    }

    public void setAppConfig(String buildMode) {
        if ("release".equals(buildMode)) {
            // A non-empty custom release URL wins; otherwise the built-in release address is used.
            Urls.BASE_URL = TextUtils.isEmpty(getCustomReleaseUrl()) ? "https://api.example" : getCustomReleaseUrl();
            if (!isHttps()) {
                Urls.BASE_URL = Urls.BASE_URL.replaceFirst("^https:", "http:");
            }
        } else if ("debug".equals(buildMode)) {
            if (TextUtils.isEmpty(getDebugCustomUrl())) {
                // In debug mode a missing custom URL is replaced by the default test address and
                // also saved, so getDebugCustomUrl returns it afterwards.
                setDebugCustomUrl("http://test.example");
                Urls.BASE_URL = "http://test.example";
            } else {
                Urls.BASE_URL = getDebugCustomUrl();
            }

        } else if ("prep".equals(buildMode)) {
            Urls.BASE_URL = "http://prep.example";
        } else if ("preptest".equals(buildMode)) {
            Urls.BASE_URL = "";
        } else {
            // Any other mode string, including a null or unknown one, falls back to the test
            // address.
            Urls.BASE_URL = "http://test.example";
        }
    }

    public Map<String, String> getEnvs() {
        return EnvUtil.getEnvList(MyApplication.getInstance());
    }

    public String getValueEnv(String key) {
        // Reads one entry from the same environment map getEnvs returns, cast to String.
        return (String) EnvUtil.getEnvList(MyApplication.getInstance()).get(key);
    }
}
