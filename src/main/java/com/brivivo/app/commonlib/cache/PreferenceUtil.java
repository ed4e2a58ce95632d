/*
 * Caches one wrapper per preference kind and forwards every read and write to the IPreference
 * chosen when it was built: AppPreference for type 0, UserPreference for anything else.
 * getInstance builds and caches a wrapper on first use. Each new wrapper starts with sync off
 * until setSyncEnable is called.
 */
package com.brivivo.app.commonlib.cache;

import android.content.Context;
import android.util.SparseArray;

import com.brivivo.app.commonlib.cache.pref.AppPreference;
import com.brivivo.app.commonlib.cache.pref.IPreference;
import com.brivivo.app.commonlib.cache.pref.UserPreference;

public class PreferenceUtil implements IPreference {
    /**
     * Cache keys: the app wrapper is stored under 0 and every other type under 1.
     */
    private static final int TYPE_CACHE_LOGIN = 0;
    private static final int TYPE_CACHE_UNLOGIN = 1;

    /**
     * Static, so a wrapper built once is returned for the rest of the process.
     */
    private static SparseArray<PreferenceUtil> sPrefUtilCache = new SparseArray<>();

    public static final int TYPE_APP_PREFERENCE = 0;
    public static final int TYPE_USER_PREFERENCE = 1;

    private IPreference mPreference;

    private PreferenceUtil() {
    }

    /**
     * Looks up by type and stores under the cache key; for type 1 the first call builds a
     * UserPreference and stores it under 1, and a later call finds it and ignores its context.
     */
    public static PreferenceUtil getInstance(int type, Context context) {
        PreferenceUtil preferenceUtil = sPrefUtilCache.get(type);

        if (preferenceUtil == null) {

            preferenceUtil = new PreferenceUtil();
            preferenceUtil.setProxy(type, context);

            if (type == TYPE_APP_PREFERENCE) {
                sPrefUtilCache.put(TYPE_CACHE_LOGIN, preferenceUtil);
            } else {
                sPrefUtilCache.put(TYPE_CACHE_UNLOGIN, preferenceUtil);
            }
        }

        return preferenceUtil;
    }

    /**
     * Public, so it can swap the delegate of a cached wrapper; unknown types fall back to
     * UserPreference.
     */
    public void setProxy(int type, Context context) {
        switch (type) {
            case TYPE_APP_PREFERENCE:
                this.mPreference = new AppPreference(context);
                break;
            case TYPE_USER_PREFERENCE:
                this.mPreference = new UserPreference(context);
                break;
            default:
                this.mPreference = new UserPreference(context);
                break;
        }

        // Sync is turned off on every new delegate, including after a swap, so a caller that wants
        // it must call setSyncEnable(true) afterwards.
        mPreference.setSyncEnable(false);
    }

    /**
     * This and each method below forward unchanged to the delegate, so defaults, missing keys and
     * errors behave as the chosen IPreference implements them.
     */
    @Override
    public void setSyncEnable(boolean enable) {
        mPreference.setSyncEnable(enable);
    }

    @Override
    public String getStringPreference(String key) {
        return mPreference.getStringPreference(key);
    }

    @Override
    public void setStringPreference(String key, String value) {
        mPreference.setStringPreference(key, value);
    }

    @Override
    public float getFloatPreference(String key, float defaultValue) {
        return mPreference.getFloatPreference(key, defaultValue);
    }

    @Override
    public void setFloatPreference(String key, float value) {
        mPreference.setFloatPreference(key, value);
    }

    @Override
    public long getLongPreference(String key, long defaultValue) {
        return mPreference.getLongPreference(key, defaultValue);
    }

    @Override
    public void setLongPreference(String key, long value) {
        mPreference.setLongPreference(key, value);
    }

    @Override
    public int getIntegerPreference(String key, int defaultValue) {
        return mPreference.getIntegerPreference(key, defaultValue);
    }

    @Override
    public void setIntegerPreference(String key, int value) {
        mPreference.setIntegerPreference(key, value);
    }

    @Override
    public boolean getBooleanPreference(String key, boolean defaultValue) {
        return mPreference.getBooleanPreference(key, defaultValue);
    }

    @Override
    public void setBooleanPreference(String key, boolean value) {
        mPreference.setBooleanPreference(key, value);
    }

    @Override
    public void setObjectPreference(String key, Object value) {
        mPreference.setObjectPreference(key, value);
    }

    @Override
    public Object getObjectPreference(String key) {
        return mPreference.getObjectPreference(key);
    }

    @Override
    public void clearPreference() {
        mPreference.clearPreference();
    }
}
