/*
 * Builds the list of local sync states that is sent to the server, and hands out cached ISyncEvent
 * handlers per type. getLocalEvents makes one SyncStatus for each type 1 to 14 plus types 22 and
 * 23, taking lastUpdateTime from stored preferences with a default when none is stored.
 * getEventStatusJson serializes that list for AikaService's poll request. getEventByType creates a
 * SyncEvent once per type and caches it; type 9 overrides remoteUpdate to run the path-config
 * update check.
 */
package com.calravik.bankhandler.service;

import android.util.SparseArray;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.common.util.update.PathUpdateManager;

import java.util.ArrayList;
import java.util.List;

public class SyncEventFactory {

    /**
     * Default last-update time used for any type that has never stored one.
     */
    public static final long INIT_UPDATE_TIME = 1477534566249L;



    /**
     * Static cache shared by all callers, so each type keeps one ISyncEvent instance for the life
     * of the process.
     */
    private static SparseArray<ISyncEvent> sEventCache =new SparseArray<>();

    //构建本地Event
    public static List<SyncStatus> getLocalEvents(){
        List<SyncStatus> list =new ArrayList<>();
        // Types 4, 5 and 8 fall to default and are sent with lastUpdateTime left at 0. The loop
        // always adds 14 entries, and the two added after it make 16 in all.
        for(int i=1;i<=14;i++){
            SyncStatus status=new SyncStatus();
            status.setEventType(i);
            switch (i){
                case 1:
                    // Most types here read preference store 0; type 6 below reads store 1.
                    status.setLastUpdateTime(PreferenceUtil.getInstance(0,MyApplication.getInstance()).getLongPreference("PREF_STATIC_CAR_BRAND_UPDATE_TIME",INIT_UPDATE_TIME));
                    break;
                case 2:
                    status.setLastUpdateTime(PreferenceUtil.getInstance(0,MyApplication.getInstance()).getLongPreference("PREF_STATIC_CAR_MODEL_UPDATE_TIME",INIT_UPDATE_TIME));
                    break;
                case 3:
                    status.setLastUpdateTime(PreferenceUtil.getInstance(0,MyApplication.getInstance()).getLongPreference("PREF_STATIC_CAR_STYLE_UPDATE_TIME",INIT_UPDATE_TIME));
                    break;
                case 6:
                    // The notification time lives in preference store 1, unlike every other type
                    // in this list.
                    status.setLastUpdateTime(PreferenceUtil.getInstance(1,MyApplication.getInstance()).getLongPreference( "PREF_NOTIFICATION", INIT_UPDATE_TIME));
                    break;
                case 7:
                    status.setLastUpdateTime(PreferenceUtil.getInstance(0,MyApplication.getInstance()).getLongPreference("PREF_STATIC_BANK_UPDATE_TIME",INIT_UPDATE_TIME));
                    break;
                case 9:
                    // Types 9 and 12 use their own default literals instead of INIT_UPDATE_TIME.
                    status.setLastUpdateTime(PreferenceUtil.getInstance(0,MyApplication.getInstance()).getLongPreference(
                            "PREF_STATIC_PATH_CONFIG_UPDATE_TIME",1498644630000L));
                    break;
                case 10:
                    status.setLastUpdateTime(PreferenceUtil.getInstance(0,MyApplication.getInstance()).getLongPreference(
                            "PREF_STATIC_PERMISSION_STATIC_CONFIG",INIT_UPDATE_TIME));
                    break;
                case 11:
                    status.setLastUpdateTime(PreferenceUtil.getInstance(0,MyApplication.getInstance()).getLongPreference(
                            "PREF_STATIC_BREAK_RULE",INIT_UPDATE_TIME));
                    break;
                case 12:
                    status.setLastUpdateTime(PreferenceUtil.getInstance(0,MyApplication.getInstance()).getLongPreference(
                            "PREF_STATIC_REGION",1472659200000L));
                    break;
                case 13:
                    // Type 13 reads the same key as type 11, so both always report the same time.
                    status.setLastUpdateTime(PreferenceUtil.getInstance(0,MyApplication.getInstance()).getLongPreference(
                            "PREF_STATIC_BREAK_RULE",INIT_UPDATE_TIME));
                    break;
                case 14: //广告栏
                    status.setLastUpdateTime(PreferenceUtil.getInstance(0,MyApplication.getInstance()).getLongPreference(
                            "PREF_ADVERTISEMENT",INIT_UPDATE_TIME));
                    break;
                default:
                    break;
            }
            list.add(status);
        }

        //车厂的
        SyncStatus factory = new SyncStatus();
        // Types 22 and 23 are added outside the loop because they lie beyond its 1 to 14 range.
        factory.setEventType(22);
        factory.setLastUpdateTime(PreferenceUtil.getInstance(0,MyApplication.getInstance()).getLongPreference("PREF_CAR_FACTORY",INIT_UPDATE_TIME));
        list.add(factory);

        //热点皮肤
        SyncStatus specialTheme = new SyncStatus();
        specialTheme.setEventType(23);
        specialTheme.setLastUpdateTime(PreferenceUtil.getInstance(0,MyApplication.getInstance()).getLongPreference( "PREF_SPECIAL_THEME",INIT_UPDATE_TIME));
        list.add(specialTheme);
        return list;
    }

    public static String getEventStatusJson(){
        // The JSON keeps the list order: types 1 to 14, then 22, then 23.
        return GsonUtil.Object2Json2(getLocalEvents());
    }


    public static ISyncEvent getEventByType(int eventType){
            ISyncEvent event = sEventCache.get(eventType);
            if(event==null){
                // Type 9 is the only type with its own remoteUpdate; the anonymous subclass still
                // passes its type to SyncEvent, so it behaves the same in every other respect.
                event = eventType != 9 ? new SyncEvent(eventType) : new SyncEvent(eventType) {
                    @Override
                    public void remoteUpdate() {
                        PathUpdateManager.getInstance().checkUpdate();
                    }
                };
                if(event!=null){
                    sEventCache.put(eventType,event);
                }
            }

        return event;
    }

}
