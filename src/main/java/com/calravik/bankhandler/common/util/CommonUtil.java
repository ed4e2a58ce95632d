package com.calravik.bankhandler.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import com.brivivo.app.commonlib.util.AppManager;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.common.util.dialog.AikaDialogInterface;
import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;
import com.calravik.bankhandler.common.util.dialog.DialogUtil;
import com.calravik.bankhandler.common.util.dialog.ProgressDialogUtil;
import com.github.mzule.activityrouter.router.Routers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 公共工具类
 */
public class CommonUtil {

    private static final String LOGIN_URL = "bzinsurance://www.brivivo.com/login";

    /**
     * 空值检查，为空时抛出NullPointerException，否则原样返回
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * 由Uri取得文件的真实路径
     */
    public static String getRealPathFromURI(Uri contentUri) {
        if (ContentResolver.SCHEME_FILE.equals(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = MyApplication.getInstance().getContentResolver()
                .query(contentUri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            return cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 打开本应用的系统设置页（权限设置）
     */
    public static void goSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 登录失效或在其他设备登录：清除登录信息，提示后跳转登录页
     */
    public static void conflicLogin(final Activity activity, final int stringRes) {
        if (activity == null) {
            return;
        }
        UserInfoManager.getInstance().logout();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.getInstance().dismiss();
                DialogUtil.getInstance().dismiss();
                AikaHintUtil.getInstance().showAS3(activity, activity.getString(stringRes), "重新登录",
                        new AikaDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(AikaDialogInterface dialog) {
                                dialog.dismiss();
                                Routers.open(activity, LOGIN_URL);
                            }
                        });
            }
        });
    }

    /**
     * 无相关权限提示，可去设置页授权
     */
    public static void showPermissionError() {
        final Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            return;
        }
        AikaHintUtil.getInstance().showAS2(activity, "温馨提示", "抱歉，您没有相关权限", "确定", "去设置",
                new AikaDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(AikaDialogInterface dialog) {
                        dialog.dismiss();
                    }
                }, new AikaDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(AikaDialogInterface dialog) {
                        dialog.dismiss();
                        goSetting(activity);
                    }
                });
    }

    /**
     * 设备型号
     */
    public static String getDeviceModelName() {
        return Build.MODEL;
    }

    /**
     * 新图片的保存路径（应用图片目录下，按时间命名）
     */
    public static String getNewImagePath() {
        File dir = MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(MyApplication.getInstance().getFilesDir(), "images");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }
}
