package com.calravik.bankhandler;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's stand-in for React Native's native maps (Arguments.createMap() and React Native's own
 * code build them; their storage is native code, which this host lacks): the values are kept in Java.
 * Registered in robolectric.properties.
 */
@Implements(WritableNativeMap.class)
public class ShadowWritableNativeMap {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /** What was put into a native map. */
    public static Map<String, Object> valuesOf(WritableNativeMap map) {
        return Shadow.<ShadowWritableNativeMap>extract(map).values;
    }

    @Implementation
    protected static HybridData initHybrid() {
        return null;
    }

    @Implementation
    protected void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Implementation
    protected void putDouble(String key, double value) {
        values.put(key, value);
    }

    @Implementation
    protected void putInt(String key, int value) {
        values.put(key, value);
    }

    @Implementation
    protected void putString(String key, String value) {
        values.put(key, value);
    }

    @Implementation
    protected void putNull(String key) {
        values.put(key, null);
    }

    @Implementation
    protected void putNativeMap(String key, WritableNativeMap value) {
        values.put(key, valuesOf(value));
    }
}
