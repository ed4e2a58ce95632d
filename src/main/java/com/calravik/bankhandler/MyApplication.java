/*
 * Application entry point that keeps itself in a static field and hands startup, routing,
 * database-ready, React Native host and memory-trim calls to one ApplicationDelegate. Both the
 * static instance and the delegate are set in onCreate, so getInstance and the forwarding methods
 * depend on onCreate having run.
 */
package com.calravik.bankhandler;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.calravik.bankhandler.common.util.helper.DBHelper;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.github.mzule.activityrouter.router.RouterCallback;
import com.github.mzule.activityrouter.router.RouterCallbackProvider;

public class MyApplication extends MultiDexApplication implements
        RouterCallbackProvider,DBHelper.OnStaticDbInitListener ,
        ReactApplication {

    private static MyApplication  sMyApplication ;
    private   ApplicationDelegate mApplicationDelegate ;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the delegate is built because the delegate's setup reads getInstance().
        sMyApplication = this;
        mApplicationDelegate = new ApplicationDelegate();
        mApplicationDelegate.onCreate();
    }


    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return sMyApplication;
    }

    @Override
    public RouterCallback provideRouterCallback() {
        return mApplicationDelegate.provideRouterCallback();
    }



    @Override
    public void onStaticDbInited() {
        mApplicationDelegate.onStaticDbInited();

    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mApplicationDelegate.getReactNativeHost();
    }


    public void trimMemory() {
        mApplicationDelegate.trimMemory();
    }


}
