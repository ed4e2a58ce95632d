package com.calravik.bankhandler;

import android.util.SparseArray;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.util.AppManager;
import com.calravik.bankhandler.common.util.dialog.ProgressDialogUtil;
import com.calravik.bankhandler.common.util.helper.PathConfigHelper;
import com.calravik.bankhandler.common.util.update.PathUpdateManager;
import com.calravik.bankhandler.react.ReactNativeManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.xutils.db.DbManagerImpl;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric keeps static state between tests of one run, where a device starts each app process anew: before
 * each test's application is created, this drops what a new process would not have (xUtils' application and its
 * open databases, the preference stores of an earlier app, the app's activity stack, its path-config helper with the
 * database it opened, its route-config check still waiting for an earlier server, its progress dialog helper, its React Native instance). Registered in
 * META-INF/services.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field app = x.Ext.class.getDeclaredField("app");
            app.setAccessible(true);
            app.set(null, null);
            Field databases = DbManagerImpl.class.getDeclaredField("DAO_MAP");
            databases.setAccessible(true);
            ((Map<?, ?>) databases.get(null)).clear();
            Field preferences = PreferenceUtil.class.getDeclaredField("sPrefUtilCache");
            preferences.setAccessible(true);
            ((SparseArray<?>) preferences.get(null)).clear();
            Field paths = PathConfigHelper.class.getDeclaredField("sPathConfigHelper");
            paths.setAccessible(true);
            paths.set(null, null);
            Field pathUpdate = PathUpdateManager.class.getDeclaredField("sPathUpdateManager");
            pathUpdate.setAccessible(true);
            pathUpdate.set(null, null);
            Field progress = ProgressDialogUtil.class.getDeclaredField("sProgressDialogUtil");
            progress.setAccessible(true);
            progress.set(null, null);
            Field react = ReactNativeManager.class.getDeclaredField("sReactNativeManager");
            react.setAccessible(true);
            react.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppManager.getAppManager().getActivityStack().clear();
    }
}
