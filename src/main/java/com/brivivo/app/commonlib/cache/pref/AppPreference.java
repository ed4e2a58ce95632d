/*
 * Reads and writes app-wide settings in the private SharedPreferences file named by
 * APP_PREFERENCES_NAME. There is one getter and setter pair per value type, plus Base64-encoded
 * objects. Every write goes through an Editor and ends with commit when sync mode is on, or with
 * apply otherwise; setSyncEnable switches that mode for all later writes on this instance. Objects
 * are stored as strings, so the object methods and the plain string methods share one key space.
 */
package com.brivivo.app.commonlib.cache.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivivo.app.commonlib.util.Base64Util;

/**
 * <b>AppPreference</b> 应用全局配置 不和用户相关（需要和用户相关使用 UserPreference）<br/>
 * 该类主要是输入输出数据 由各自模块进行使用<br/>
 */
public class AppPreference implements IPreference{
    public static final String APP_PREFERENCES_NAME = "com.brivivo.app.commonlib.APP_PREF";
    private SharedPreferences mPreferences;
    /**
     * When false, writes use apply, which updates memory at once and saves to disk in the
     * background. When true, they use commit, which blocks until the write finishes.
     */
    private boolean mIsSync = false;

    public AppPreference(Context context){
        mPreferences = context.getSharedPreferences(APP_PREFERENCES_NAME,Context.MODE_PRIVATE);
    }


    public void setSyncEnable(boolean isEnable){
        mIsSync = isEnable;
    }


    public String getStringPreference(String key){
        // Returns null when the key is absent, because no default is taken.
        return mPreferences.getString(key,null);
    }

    public void setStringPreference(String key,String value){
       // An empty or null key makes this call do nothing; the number and boolean setters do not
       // have this check.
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

    /**
     * The stored value is returned only if one exists under the key, otherwise def.
     */
    public float getFloatPreference(String key,float def){
        return mPreferences.getFloat(key, def);
    }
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
     * Encodes the object with Base64Util and stores it through setStringPreference, so an empty
     * key is ignored here too.
     */
    public void setObjectPreference(String key,Object object){
        String objString = Base64Util.getBase64String(object);

        setStringPreference(key,objString);
    }
    /**
     * Reads the stored string back and decodes it; for an absent key, null is what readBase64
     * receives.
     */
    public Object getObjectPreference(String key){
        String objString = getStringPreference(key);

        return Base64Util.readBase64(objString);
    }

    public void clearPreference(){
        SharedPreferences.Editor editor = mPreferences.edit();

        // Removes every key in this preferences file, including keys written by other code that
        // opens the same file name.
        editor.clear();

        if(mIsSync){
            editor.commit();
        }else{
            editor.apply();
        }
    }

}
