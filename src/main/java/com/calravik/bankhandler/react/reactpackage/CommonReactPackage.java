/*
 * Registers the app's native modules and its two native view managers with React Native. The
 * bridge calls createNativeModules and createViewManagers, and each call returns a new list of
 * instances built on the spot. Modules get the ReactApplicationContext they are created with. The
 * view managers take no context.
 */
package com.calravik.bankhandler.react.reactpackage;

import com.BV.LinearGradient.LinearGradientManager;
import com.calravik.bankhandler.react.module.BTAppConfigModule;
import com.calravik.bankhandler.react.module.BTBuryModule;
import com.calravik.bankhandler.react.module.BTCacheModule;
import com.calravik.bankhandler.react.module.BTDialogModule;
import com.calravik.bankhandler.react.module.BTLocationModule;
import com.calravik.bankhandler.react.module.BTNetworkModule;
import com.calravik.bankhandler.react.module.BTRouterModule;
import com.calravik.bankhandler.react.module.BTShareModule;
import com.calravik.bankhandler.react.module.BTSystemModule;
import com.calravik.bankhandler.react.module.BTUIModule;
import com.calravik.bankhandler.react.module.BTUserInfoModule;
import com.calravik.bankhandler.react.view.barcode.RNCodeViewManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class CommonReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Every call creates fresh module instances bound to the given reactContext, so no
        // instance is shared between two calls.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new BTBuryModule(reactContext));
        modules.add(new BTCacheModule(reactContext));
        modules.add(new BTDialogModule(reactContext));
        modules.add(new BTLocationModule(reactContext));
        modules.add(new BTNetworkModule(reactContext));
        modules.add(new BTRouterModule(reactContext));
        modules.add(new BTShareModule(reactContext));
        modules.add(new BTSystemModule(reactContext));
        modules.add(new BTUIModule(reactContext));
        modules.add(new BTUserInfoModule(reactContext));
        // BTAppConfigModule is appended last, after the other ten modules.
        modules.add(new BTAppConfigModule(reactContext));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // RNCodeViewManager exposes the barcode scanner view defined alongside it.
        // LinearGradientManager comes from an external gradient library. The list is named modules
        // but holds view managers.
        List<ViewManager> modules = new ArrayList<>();
        modules.add(new RNCodeViewManager());
        modules.add(new LinearGradientManager());
        return modules;
    }
}
