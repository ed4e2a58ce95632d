/*
 * Process-wide holder of the React Native runtime. init loads the native libraries and prepares a
 * ReactNativeHost. getReactInstanceManager lazily builds the instance manager that all
 * ReactFragments share, and it reads mAppContext, so init has to run first. startReactApplication
 * mounts a named module on a new ReactRootView, and it mounts the preload module at most once per
 * process.
 */
package com.calravik.bankhandler.react;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.calravik.bankhandler.common.util.helper.AppConfigHelper;
import com.calravik.bankhandler.react.constants.RNConstants;
import com.calravik.bankhandler.react.reactpackage.CommonReactPackage;
import com.calravik.bankhandler.react.util.BundleUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;

import java.util.Arrays;
import java.util.List;

public class ReactNativeManager {

    private static ReactNativeManager sReactNativeManager;

    /**
     * Created on first use; the constructor is empty, so all state comes from init.
     */
    public static ReactNativeManager getInstance() {
        if (sReactNativeManager == null) {
            sReactNativeManager = new ReactNativeManager();
        }
        return sReactNativeManager;
    }

    private Application mAppContext;
    /**
     * Set after the first preload mount and never cleared.
     */
    private boolean isPreload;

    private ReactInstanceManager mReactInstanceManager;
    private ReactNativeHost mReactNativeHost;

    private ReactNativeManager() {
    }

    public synchronized void init(Application appContext) {
        mAppContext = appContext;
        SoLoader.init(mAppContext, false);
        initRnInstance();
    }

    private void initRnInstance() {
        // This host lists the same packages and debug flag as the builder below, but the instance
        // manager is not built from it; getReactNativeHost only hands it out.
        mReactNativeHost = new ReactNativeHost(mAppContext) {
            @Override
            public boolean getUseDeveloperSupport() {
                return AppConfigHelper.getInstance().isRNDebugMode();
            }

            @Override
            protected List<ReactPackage> getPackages() {
                return Arrays.asList(
                        new MainReactPackage(),
                        new CommonReactPackage()
                );
            }

            @Override
            protected String getJSMainModuleName() {
                // index.android.js or index.android.bundle 的 文件路径
                return "index";
            }
        };
    }

    public ReactRootView startReactApplication(Context context, String moduleName) {
        //预加载的需求 判断预加载是否实例化过
        if ("/common/preload".equals(moduleName)) {
            // The name is compared exactly, so a second "/common/preload" returns null with no
            // view built, while "/common/preload?a=1" would not match and would mount again.
            if (isPreload) {
                return null;
            }
            isPreload = true;
        }

        ReactRootView rootView = new ReactRootView(context);
        // The module is started under the name's URI path, so "foo/bar?x=1" runs "foo/bar", while
        // the full name goes to BundleUtil to build the launch bundle.
        rootView.startReactApplication(getReactInstanceManager(),
                Uri.parse(moduleName).getPath(), BundleUtil.toBundleFromModuleName(moduleName));
        return rootView;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            // Built once, loading the bundle from RNConstants.JS_BUNDLE_LOCAL_PATH and starting in
            // RESUMED; the debug flag is read only at this point, so later changes to it are not
            // applied.
            mReactInstanceManager = ReactInstanceManager.builder()
                    .setApplication(mAppContext)
                    .setJSBundleFile(RNConstants.JS_BUNDLE_LOCAL_PATH)
                    .setJSMainModulePath(RNConstants.JS_MAIN_MODULE_PATH)
                    .addPackage(new MainReactPackage())
                    .addPackage(new CommonReactPackage())
                    .setUseDeveloperSupport(AppConfigHelper.getInstance().isRNDebugMode())
                    .setInitialLifecycleState(LifecycleState.RESUMED)
                    .build();
        }
        return mReactInstanceManager;
    }

    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
