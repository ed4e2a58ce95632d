/*
 * Lets React Native code open native pages by router URL and get string results back. When route
 * receives a callback, it stores that callback under a request code made from a random UUID and
 * opens the page for a result. The opened page calls setResult to put a string extra on the result
 * intent, and goBack to finish. onActivityResult then matches the request code, removes the
 * callback and invokes it on the main thread. onNewIntent forwards a resume_data URL parameter to
 * JS as an event, and setRouters replaces the shared RN route configuration with a map parsed from
 * JSON.
 */
package com.calravik.bankhandler.react.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.calravik.bankhandler.common.util.UrlUtils;
import com.calravik.bankhandler.common.util.helper.PathConfigHelper;
import com.calravik.bankhandler.model.react.RNPathConfig;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * RN跳到原生
 */
public class BTRouterModule extends ReactContextBaseJavaModule implements ActivityEventListener, LifecycleEventListener {

    /**
     * Intent extra key that setResult writes and onActivityResult reads back, so both sides of a
     * routed page exchange the result through this one name.
     */
    public static final String NATIVE_BACK_DATA = "native_async_dat";

    /**
     * Pending JS callbacks keyed by request code. route adds an entry and onActivityResult removes
     * it, so each callback is invoked at most once.
     */
    private Map<Integer, Callback> mCallBackMap = new ConcurrentHashMap<>();
    private ReactApplicationContext mContext;

    public BTRouterModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
        // Registering as an activity event listener is what delivers onActivityResult and
        // onNewIntent from the host activity to this module.
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return "BTRouterModule";
    }

    /**
     * 原生跳转
     *
     * @param url 路由地址
     */
    @ReactMethod
    public void route(String url, Callback callback) {
        // A null or empty url opens nothing, and the callback is never invoked.
        if (!TextUtils.isEmpty(url)) {
            if (callback != null) {
                UUID uuid = UUID.randomUUID();
                // If two pending routes get the same code, put replaces the earlier callback, and
                // that earlier one is never invoked.
                int requestCode = getRequestCode(uuid);
                mCallBackMap.put(requestCode, callback);
                Routers.openForResult(AppManager.getAppManager().currentActivity(), url, requestCode);
            } else {
                Routers.open(AppManager.getAppManager().currentActivity(), url);
            }
        }
    }

    /**
     * 关闭当前页面
     */
    @ReactMethod
    public void goBack() {
        // Finishing the current activity returns any result set earlier by setResult to the page
        // that opened it.
        AppManager.getAppManager().currentActivity().finish();

    }

    /**
     * RN给当前页面设置返回结果
     */
    @ReactMethod
    public void setResult(String result) {
        Intent Intent = new Intent();
        Intent.putExtra(NATIVE_BACK_DATA, result);
        AppManager.getAppManager().currentActivity().setResult(Activity.RESULT_OK, Intent);
    }


    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {

    }


    @Override
    public void onActivityResult(Activity activity, final int requestCode, int resultCode, Intent data) {
        // Removing rather than reading makes a request code that this module did not issue, or has
        // already handled, find no callback and be ignored.
        final Callback callback = mCallBackMap.remove(requestCode);
        final String strData = data == null ? null : data.getStringExtra(NATIVE_BACK_DATA);


        if (callback != null) {
            // The callback is posted to the main thread and runs after this method returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A missing or empty extra invokes the callback with no arguments, so JS
                    // receives nothing rather than an empty string.
                    if (TextUtils.isEmpty(strData)) {
                        callback.invoke();
                    } else {
                        callback.invoke(strData);
                    }
                }
            });
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Uri strData = intent.getData();
        if (strData != null) {
            // Only a resume_data query parameter is forwarded, URI-decoded, as the onNewIntent
            // event. An intent with no data, or without that key, emits nothing.
            Map<String, String> requestMap = UrlUtils.getUrlPramNameAndValue(strData.toString());
            if (requestMap != null) {
                if (requestMap.containsKey("resume_data")) {
                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("onNewIntent", Uri.decode(requestMap.get("resume_data")));
                }
            }

        }
    }

    /**
     * 获得请求码
     */
    public int getRequestCode(UUID id) {
        // Folds the UUID hash into 0..65535. For example, 0x12345678 has high bits set, and
        // 0x12345678 >> 16 gives 0x1234, which is 4660. A negative hash such as 0xFFFF0000 shifts
        // to -1 and becomes 1. A hash already below 0x10000 is returned unchanged.
        int hashCode = id.hashCode();

        if ((hashCode & 0xffff0000) != 0) {
            return Math.abs(hashCode >> 16);
        } else {
            return Math.abs(hashCode);
        }
    }


    @ReactMethod
    public void setRouters(String data) {
        Gson gson = GsonUtil.getPrettyGson();
        // Parses a JSON object of route names to RNPathConfig and hands the whole map to
        // PathConfigHelper, replacing the map it held before.
        HashMap<String, RNPathConfig> mHashMap = gson.fromJson(data, new TypeToken<HashMap<String, RNPathConfig>>() {
        }.getType());
        PathConfigHelper.getInstance().setRnRouterMap(mHashMap);
    }
}
