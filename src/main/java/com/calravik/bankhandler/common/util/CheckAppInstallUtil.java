package com.calravik.bankhandler.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 检查并打开微信、QQ
 */
public class CheckAppInstallUtil {

    private static final String PACKAGE_WEIXIN = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, PACKAGE_WEIXIN);
    }

    public static void openWeiXin(Activity activity) {
        openApp(activity, PACKAGE_WEIXIN);
    }

    public static boolean isQQAvilible(Context context) {
        return isInstalled(context, PACKAGE_QQ);
    }

    public static void openQQ(Activity activity) {
        openApp(activity, PACKAGE_QQ);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void openApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
