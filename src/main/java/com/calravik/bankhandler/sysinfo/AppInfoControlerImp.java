/*
 * Collects diagnostic text about the running app, and resets stored app state while keeping the
 * debug and build settings. getAppInfoDetail builds either the current user's data as JSON or a
 * framed multi-line report of version codes, hotfix status, H5 version, push client id and
 * telephony details. changeAppConfig first reads six values from AppConfigHelper, then clears both
 * PreferenceUtil stores and drops the main database, then writes those values back, so the order
 * of these steps matters. One instance is kept in a static field and built from the Context passed
 * to the first getInstance call.
 */
package com.calravik.bankhandler.sysinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.hotfix.HotfixManager;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.common.util.helper.AppConfigHelper;
import com.calravik.bankhandler.common.util.helper.DBHelper;
import com.igexin.sdk.PushManager;

import org.xutils.ex.DbException;

/**
 * 获取系统相关信息的工具类
 */

public class AppInfoControlerImp implements SysInfoContract.AppInfoControler {

    /**
     * Context from the first getInstance call, kept for the life of the process and used for
     * package info and shared preferences.
     */
    private Context mContext;
    /**
     * Looked up once in the constructor and reused for the device id, software version and SIM
     * state.
     */
    private TelephonyManager tm;
    private AppConfigHelper mAppConfigHelper;

    private final String WRAP = "\n";
    /**
     * The report opens with this marker, followed by a newline and then a carriage return.
     */
    private final String STARTINFO = "--------start--------" + WRAP + "\r";
    private final String ENDINFO = "--------end--------";
    private static volatile AppInfoControlerImp sAppInfoControlerImp;


    /**
     * Once the instance exists, later calls return it and ignore their context argument, which is
     * why callers pass an application context.
     */
    public static synchronized AppInfoControlerImp getInstance(Context context) {
        if (sAppInfoControlerImp == null) {
            synchronized (AppInfoControlerImp.class) {
                sAppInfoControlerImp = new AppInfoControlerImp(context);
            }
        }

        return sAppInfoControlerImp;
    }


    private AppInfoControlerImp(Context context) {
        mContext = context;
        tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mAppConfigHelper = AppConfigHelper.getInstance();
    }

    /**
     * 0：判断获取当前用户的用户信息的json
     * 1: 获取应用信息
     */
    @Override
    public String getAppInfoDetail(int type) {
        // For any type other than 0 or 1 nothing is appended, so an empty string is returned.
        StringBuilder stringBuilder = new StringBuilder();
        switch (type) {
            case 0:
                // SysDetailFragment.showDetail treats a null result or the text "null" as not
                // logged in.
                stringBuilder.append(GsonUtil.Object2Json2(UserInfoManager.getInstance().getUserInfoModel()));
                break;
            case 1:
                int versionCode;
                try {
                    // The version code is read before anything is appended, so if the package
                    // lookup throws, the builder stays empty and the method returns an empty
                    // string.
                    versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
                    stringBuilder.append(STARTINFO);
                    // The hotfix line is only added when the patch loaded; otherwise the line is
                    // left out rather than reporting a no.
                    if (HotfixManager.getInstance().isLoadPatchSuccess()) {
                        stringBuilder.append("是否成功热修复：是" + WRAP);
                    }
                    stringBuilder.append("当前版本号：" + versionCode + WRAP);
                    // Reads the raw preferences file directly and shows -1 when the key has never
                    // been written.
                    stringBuilder.append("上一版本号：" + mContext.getSharedPreferences("com.brivivo.app.commonlib.APP_PREF", Context.MODE_PRIVATE).getInt("PREF_KEY_VERSION_CODE", -1) + WRAP);
                    stringBuilder.append("H5版本号：" + PreferenceUtil.getInstance(0, MyApplication.getInstance()).getStringPreference("PREF_HTML_VERSION")+ WRAP);
                    stringBuilder.append("个推DeviceToken：" + PushManager.getInstance().getClientid(MyApplication.getInstance()) + WRAP);
                    stringBuilder.append("设备Id：" + tm.getDeviceId() + WRAP);
                    stringBuilder.append("设备软件版本号：" + tm.getDeviceSoftwareVersion() + WRAP);
                    int simState = tm.getSimState();
                    // SIM states not listed here append nothing, so the device-state line is
                    // missing and only the newline below follows.
                    switch (simState) {
                        case TelephonyManager.SIM_STATE_ABSENT:
                            stringBuilder.append("设备状态：" + " 没插卡");
                            break;
                        case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                        case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                        case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                            stringBuilder.append("设备状态：" + " 锁定状态");
                            break;
                        case TelephonyManager.SIM_STATE_READY:
                            stringBuilder.append("设备状态：" + " 就绪状态");
                            break;
                        case TelephonyManager.SIM_STATE_UNKNOWN:
                            stringBuilder.append("设备状态：" + "未知状态");
                            break;
                    }
                    stringBuilder.append(WRAP);
                    stringBuilder.append(ENDINFO);
                    // Returns from inside the try, so the final return only runs for other types
                    // or after the package lookup fails.
                    return stringBuilder.toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                break;
        }
        return stringBuilder.toString();

    }

    @Override
    public void changeAppConfig() {
        // These six settings are read before the preferences are cleared and the database dropped,
        // and are written back at the end, so they survive the reset.
        boolean isDebugEnv = mAppConfigHelper.isDebugMode();
        boolean isH5Debug = mAppConfigHelper.isH5DebugMode();
        boolean isHttps = mAppConfigHelper.isHttps();
        boolean isNRDebugModel = mAppConfigHelper.isRNDebugMode();
        String debugCustomUrl = mAppConfigHelper.getDebugCustomUrl();
        String appBuildConfig = mAppConfigHelper.getAppBuildConfig();

        PreferenceUtil.getInstance(0, MyApplication.getInstance()).clearPreference();
        PreferenceUtil.getInstance(1, MyApplication.getInstance()).clearPreference();
        // After both stores are cleared, store 0 gets -2 under the version-code key.
        PreferenceUtil.getInstance(0, MyApplication.getInstance()).setIntegerPreference("PREF_KEY_VERSION_CODE", -2);
        //删除数据库
        try {
            // If dropping the database fails, the error is only printed and the saved settings are
            // still restored below.
            DBHelper.getInstance().getMainDbUtil().dropDb();
        } catch (DbException e) {
            e.printStackTrace();
        }
        mAppConfigHelper.saveAppBuildConfig(appBuildConfig);
        mAppConfigHelper.setDebugMode(isDebugEnv);
        mAppConfigHelper.setH5DebugMode(isH5Debug);
        mAppConfigHelper.setHttps(isHttps);
        mAppConfigHelper.setDebugCustomUrl(debugCustomUrl);
        mAppConfigHelper.setRNDebugModel(isNRDebugModel);

    }
}
