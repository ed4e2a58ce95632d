/*
 * Stores per-user settings in its own private SharedPreferences file, USER_PREFERENCES_NAME, kept
 * apart from the app-wide file so keys never collide. It offers typed getters and setters for
 * strings, floats, longs, ints and booleans, and Base64-encoded objects kept as strings. Each
 * write opens an Editor and finishes with commit or apply depending on the flag set by
 * setSyncEnable, which affects only this instance.
 */
package com.brivivo.app.commonlib.cache.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivivo.app.commonlib.util.Base64Util;

/**
 * <b>UserPreference</b> 用户配置 只跟用户配置有关的使用该类 <br/>
 */

public class UserPreference implements IPreference{
    public static final String USER_PREFERENCES_NAME = "com.brivivo.app.commonlib.USER_PREF";
    private SharedPreferences mPreferences;
    /**
     * Starts false, which means writes use the non-blocking apply; true switches them to commit,
     * which waits for the disk write.
     */
    private boolean mIsSync = false;

    public UserPreference(Context context){
        mPreferences = context.getSharedPreferences(USER_PREFERENCES_NAME,Context.MODE_PRIVATE);
    }

    public void setSyncEnable(boolean isEnable){
        mIsSync = isEnable;
    }


    public String getStringPreference(String key){
        // A missing key yields null, not an empty string.
        return mPreferences.getString(key,null);
    }

    public void setStringPreference(String key,String value){
        // Writes with a null or empty key are dropped without any signal.
        if(!TextUtils.isEmpty(key)){
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(key,value);
            if(mIsSync){
                editor.commit();
            }else{
                editor.apply();
            }
        }
    }

    public float getFloatPreference(String key,float def){
        return mPreferences.getFloat(key, def);
    }
    /**
     * Writes one value per editor, so each setter call is its own save.
     */
    public void setFloatPreference(String key,float value){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat(key,value);

        if(mIsSync){
            editor.commit();
        }else{
            editor.apply();
        }
    }

    public long getLongPreference(String key,long def){
        return mPreferences.getLong(key,def);

    }

    public void setLongPreference(String key,long value){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(key,value);

        if(mIsSync){
            editor.commit();
        }else{
            editor.apply();
        }
    }

    public int getIntegerPreference(String key,int def){
        return mPreferences.getInt(key,def);
    }

    public void setIntegerPreference(String key,int value){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key,value);

        if(mIsSync){
            editor.commit();
        }else{
            editor.apply();
        }
    }

    public boolean getBooleanPreference(String key,boolean def){
        return mPreferences.getBoolean(key,def);
    }

    public void setBooleanPreference(String key,boolean value){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(key,value);

        if(mIsSync){
            editor.commit();
        }else{
            editor.apply();
        }
    }

    /**
     * Goes through setStringPreference, so it follows the same empty-key rule and the same sync
     * mode.
     */
    public void setObjectPreference(String key,Object object){
        String objString = Base64Util.getBase64String(object);

        setStringPreference(key,objString);
    }

    /**
     * The stored string is decoded by Base64Util; if the key was never written, readBase64 gets
     * null.
     */
    public Object getObjectPreference(String key){
        String objString = getStringPreference(key);

        return Base64Util.readBase64(objString);
    }

    public void clearPreference(){
        SharedPreferences.Editor editor = mPreferences.edit();

        // Empties the whole user file, for example when the user's data should no longer be kept.
        editor.clear();

        if(mIsSync){
            editor.commit();
        }else{
            editor.apply();
        }
    }
}
