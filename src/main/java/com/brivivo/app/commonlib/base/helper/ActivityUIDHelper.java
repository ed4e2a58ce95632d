/*
 * Gives each activity a random ID and tracks which activity is current. IDs sit in a WeakHashMap,
 * so an entry goes once its activity is garbage collected. currentKey is moved by saveUUID and
 * setCurrentKey and cleared when the map empties.
 */
package com.brivivo.app.commonlib.base.helper;

import android.app.Activity;

import java.util.UUID;
import java.util.WeakHashMap;

public class ActivityUIDHelper {
    private WeakHashMap<Activity, String> mUIDCache = new WeakHashMap<>();
    private Activity currentKey;
    private static ActivityUIDHelper sActivityUIDHelper;

    private ActivityUIDHelper() {
    }

    public static ActivityUIDHelper getInstance() {
        if (sActivityUIDHelper == null) {
            sActivityUIDHelper = new ActivityUIDHelper();
        }
        return sActivityUIDHelper;
    }

    public void removeUUID(Activity key) {
        mUIDCache.remove(key);
        if (mUIDCache.size() <= 0) {
            setCurrentKey(null);
        }
    }

    public String genAndSaveUUID(Activity key) {
        String value = generateUUID();
        saveUUID(key, value);
        return value;
    }

    public String generateUUID() {
        // The 36-character UUID text minus its four dashes leaves 32 hex characters.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        return uuid;
    }

    private void saveUUID(Activity key, String value) {
        if (key == null) {
            throw new NullPointerException("key can not be null");
        }
        // Every save makes key the current activity, so genAndSaveUUID and resetCurrentUUID both
        // move the current key.
        currentKey = key;
        mUIDCache.put(key, value);
    }

    public String getUUID(Activity key) {
        if (key == null) {
            throw new NullPointerException("key can not be null");
        }
        return mUIDCache.get(key);
    }

    /**
     * Gives the current activity a new ID; does nothing when no activity is current.
     */
    public void resetCurrentUUID() {
        if (currentKey == null) {
            return;
        }
        saveUUID(currentKey, generateUUID());
    }

    public String getCurrentUUID() {
        return currentKey == null ? null :
                mUIDCache.get(currentKey);
    }

    public void setCurrentKey(Activity key) {
        currentKey = key;
    }
}
