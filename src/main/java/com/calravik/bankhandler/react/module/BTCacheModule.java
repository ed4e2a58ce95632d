/*
 * Key-value storage for JS in two tiers. Runtime values live in a static map that lasts as long as
 * the process and is shared by every module instance. Disk values live in private preferences.
 * Each getter answers through its callback, with the value, or with no arguments when the key is
 * null or nothing is stored.
 */
package com.calravik.bankhandler.react.module;

import android.content.Context;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.calravik.bankhandler.MyApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;

public class BTCacheModule extends ReactContextBaseJavaModule {

    /**
     * Because the map is static, values survive re-creation of the React context and of this
     * module, but they end with the process.
     */
    private static HashMap<String,String> rnCache = new HashMap<>();
    private PreferenceUtil mPreferenceUtil = PreferenceUtil.getInstance(Context.MODE_PRIVATE,MyApplication.getInstance());

    @Override
    public String getName() {
        return "BTCacheModule";
    }

    public BTCacheModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void setRuntimeValue(String key, String value){
        // A null key or value is ignored, so an entry cannot be cleared this way; an existing key
        // simply gets the new value.
        if (key!=null&&value!=null)
        rnCache.put(key,value);
    }

    @ReactMethod
    public void getRuntimeValue(String key, Callback callback){
        if (key!=null&&rnCache.get(key)!=null){
            callback.invoke(rnCache.get(key));
        }else{
            // A missing key and a null key both reach JS as a callback with no arguments.
            callback.invoke();
        }
    }

    @ReactMethod
    public void setDiskValue(String key, String value) {
        // Uses the same null rule as setRuntimeValue, but the value persists across restarts.
        if (key!=null&&value!=null)
        mPreferenceUtil.setStringPreference(key,value);
    }

    @ReactMethod
    public void getDiskValue(String key, Callback callback) {
        if (key!=null&&mPreferenceUtil.getStringPreference(key)!=null){
            callback.invoke(mPreferenceUtil.getStringPreference(key));
        }else{
            callback.invoke();
        }
    }

}
