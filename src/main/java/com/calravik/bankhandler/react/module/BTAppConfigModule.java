/*
 * Gives JS, under the name "BTAppConfigModule", control over app-shell settings. It stores the tab
 * bar configuration as a preference string, sets tab badge text on MainActivity, and takes a
 * slide-back switch that does nothing.
 */
package com.calravik.bankhandler.react.module;

import android.app.Activity;
import android.content.Context;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.util.L;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.index.MainActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BTAppConfigModule extends ReactContextBaseJavaModule {

    public BTAppConfigModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "BTAppConfigModule";
    }

    @ReactMethod
    public void configTabbar(String jsonStr, Callback callback){
        // The JSON is stored unparsed under "PREF_TAB_BAR_CACHE", and the callback then receives
        // 1.
        PreferenceUtil.getInstance(Context.MODE_PRIVATE,MyApplication.getInstance()).setStringPreference("PREF_TAB_BAR_CACHE",jsonStr);
        callback.invoke(1);
    }

    // 无需处理
    @ReactMethod
    public void enableSlideBack(int enable){

    }

    // 消息个数 Number
    @ReactMethod
    public void setTabbarBadge(String text, Integer tabBarIndex){
        // A badge only applies while MainActivity is current; in any other case it is logged and
        // dropped. The update is posted to the UI thread because bridge methods run on a
        // background thread, and tabBarIndex is passed on as received, which may be null.
        final Activity activity = getCurrentActivity();
        if (activity instanceof MainActivity) {
            activity.runOnUiThread(() -> ((MainActivity)activity).setTabMessage(tabBarIndex, text));
        } else {
            L.e("current activity is not MainActivity.");
        }
    }
}
