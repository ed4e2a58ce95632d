/*
 * Opens the app's two xUtils databases, a main one and a static one, and hands out their DbManager
 * instances. init initialises xUtils and opens the main database. It opens the static one only
 * when the stored version code matches the installed version; otherwise initStaticDb has to be
 * called later, which also notifies the application through OnStaticDbInitListener. Both getters
 * return null until the matching init has run.
 */
package com.calravik.bankhandler.common.util.helper;

import android.content.Context;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.version.VersionUtil;
import com.calravik.bankhandler.MyApplication;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class DBHelper {
    private static volatile DBHelper sDbHelper;
    /**
     * Raising this makes xUtils call the upgrade listener below with the old and new version
     * numbers.
     */
    private static int DB_MAIN_VERSION = 2;
    private static String DB_MAIN_NAME = "bank_main" + ".db";
    //私有的，通过DBHelper对象获得
    private DbManager mDbMainUtils;
    private DbManager mDbStaticUtils;

    private static int DB_STATIC_VERSION = 1;
    private static String DB_STATIC_NAME = "bank" + "-static.db";

    public interface OnStaticDbInitListener {
        void onStaticDbInited();
    }

    public static DBHelper getInstance() {
        if (sDbHelper == null) {
            synchronized (DBHelper.class) {
                if (sDbHelper == null) {
                    sDbHelper = new DBHelper();
                }
            }
        }
        return sDbHelper;
    }

    private DBHelper() {

    }

    public void init() {
        x.Ext.init(MyApplication.getInstance());
        DBHelper.getInstance().initMainDb();
        int versionCode = PreferenceUtil.getInstance(Context.MODE_PRIVATE,
                MyApplication.getInstance()).getIntegerPreference("PREF_KEY_VERSION_CODE", -1);
        // The stored code defaults to -1, so the static database stays closed here until the
        // current version code has been stored under that key.
        if (VersionUtil.getVersionCode(MyApplication.getInstance()) == versionCode) {
            initStaticDb();
        }
    }

    /**
     * 初始化主要的数据库实例
     */
    public void initMainDb() {
        mDbMainUtils = x.getDb(new DbManager.DaoConfig()
                .setDbName(DB_MAIN_NAME)
                .setDbVersion(DB_MAIN_VERSION)//需要在设置数据库版本号 t版本更新标识
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {

                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        /**
                         * oldVersion=0时不删除数据库。
                         * newVersion！=oldVersion 且此时准备升级的版本不同于当前的版本时删除数据库
                         */
                        if (oldVersion != newVersion && oldVersion != 0) {
                            // A version change drops the whole main database, while oldVersion 0
                            // (a database being created) is kept; for example an existing version
                            // 1 file opened as version 2 loses all its tables. A failed drop is
                            // only logged.
                            try {
                                db.dropDb();
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage(), e);
                            }
                        }
                    }
                }));
    }

    /**
     * 初始化静态的db库
     */
    public void initStaticDb() {
        mDbStaticUtils = x.getDb(new DbManager.DaoConfig()
                .setDbName(DB_STATIC_NAME)
                .setDbVersion(DB_STATIC_VERSION)//需要在设置数据库版本号 t版本更新标识
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                    }
                }));

        // The application is notified only if it implements the listener interface.
        if (MyApplication.getInstance() instanceof OnStaticDbInitListener) {
            MyApplication.getInstance().onStaticDbInited();
        }
    }

    public DbManager getMainDbUtil() {
        return mDbMainUtils;
    }

    public DbManager getDbStaticUtil() {
        return mDbStaticUtils;
    }
}
