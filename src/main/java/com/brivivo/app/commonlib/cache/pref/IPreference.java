package com.brivivo.app.commonlib.cache.pref;

/**
 * Typed key/value store. AppPreference and UserPreference each keep their own file.
 */
public interface IPreference {
    void setSyncEnable(boolean enable);

    String getStringPreference(String key);

    void setStringPreference(String key, String value);

    float getFloatPreference(String key, float defaultValue);

    void setFloatPreference(String key, float value);

    long getLongPreference(String key, long defaultValue);

    void setLongPreference(String key, long value);

    int getIntegerPreference(String key, int defaultValue);

    void setIntegerPreference(String key, int value);

    boolean getBooleanPreference(String key, boolean defaultValue);

    void setBooleanPreference(String key, boolean value);

    void setObjectPreference(String key, Object value);

    Object getObjectPreference(String key);

    void clearPreference();
}
