/*
 * Helpers about the running Android process and the device: finding and classifying the current
 * process name, probing the camera, producing a device identifier and reading manifest meta-data.
 * getCurrentProcessName feeds the three process checks. It tries the ActivityManager list first
 * and the /proc cmdline file second. getDeviceID stores its random fallback in preferences under
 * EXTRA_DEVICE_ID, so later calls return the same value.
 */
package com.brivivo.app.commonlib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brivivo.app.commonlib.cache.PreferenceUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.UUID;

public class CommUseUtil {
    /**
     * Preference key under which getDeviceID stores a generated UUID.
     */
    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";

    /**
     * 判断当前进程是否是附属进程
     *
     * @return 除了主进程和tools进程不是附属进程外，其余都是
     */
    public static boolean isFromAnotherProcess(Context context) {
        // The process name is lowercased but the package name is compared as returned, so the main
        // process matches only if its package name is all lowercase; an empty name counts as not
        // secondary.
        String processName = CommUseUtil.getCurrentProcessName(context);
        processName = processName.toLowerCase();
        if (TextUtils.isEmpty(processName)) {
            return false;
        } else if (processName.endsWith(":tools") || processName.equals(context.getPackageName())) {
            return false;
        }
        return true;
    }

    public static boolean isAppProcess(Context context) {
        // Unlike isFromAnotherProcess, an empty name counts as the app process here, and only the
        // exact package name matches, so a ":tools" process returns false.
        String processName = getCurrentProcessName(context);
        processName = processName.toLowerCase();
        if (TextUtils.isEmpty(processName)) {
            return true;
        } else if (processName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    public static boolean isSpecifyProcess(Context context, String suffix) {
        String processName = getCurrentProcessName(context);
        processName = processName.toLowerCase();
        // An empty name counts as a match; otherwise the lowercased name must end with a colon
        // plus suffix, so suffix only matches if it is lowercase.
        if (TextUtils.isEmpty(processName)) {
            return true;
        } else if (processName.endsWith(":" + suffix)) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前进程的名字
     */
    public static String getCurrentProcessName(Context context) {
        //1)通过ActivityManager的API获取当前进程名
        try {
            // Searches the running-process list for this pid; if the pid is not listed or the call
            // throws, control falls through to the /proc reader, and null is returned only when
            // both fail.
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    L.i("processName = " + appProcess.processName);
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //2)通过/proc下的cmdline读取进程名
        try {
            return getProcessNameFromProc();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取进程名称
     */
    private static String getProcessNameFromProc() throws Throwable {
        // ISO-8859-1 maps each byte to one char, so decoding cannot fail on any byte sequence.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
        try {
            StringBuilder builder = new StringBuilder();
            int c;
            // cmdline separates arguments with NUL bytes, so stopping at the first 0 (or at -1,
            // end of file) keeps only the first argument, the process name.
            while ((c = reader.read()) > 0) {
                builder.append((char) c);
            }
            L.i("get processName = " + builder.toString());
            return builder.toString();
        } catch (Throwable e) {
            throw e;
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the default camera and writes its own parameters back. Any exception, including from
     * the null that Camera.open returns when there is no back-facing camera, leaves canGo false.
     */
    public static boolean isCameraAvailable() {
        Camera mCamera = null;
        boolean canGo = false;
        try {
            mCamera = Camera.open();
            mCamera.setParameters(mCamera.getParameters());
            canGo = true;
        } catch (Exception e) {
        }

        // The release runs whether or not the parameter step succeeded, so the camera is not left
        // open.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return canGo;
    }

    public static String getDeviceID(Context context) {
        // A stored value wins; only a generated UUID is ever stored, so an ANDROID_ID or telephony
        // result is looked up again on every call.
        String deviceId = PreferenceUtil.getInstance(0, context).getStringPreference(EXTRA_DEVICE_ID);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ANDROID_ID or this one specific value leads to the telephony device id;
        // exceptions from that call, such as a missing permission, are caught and leave deviceId
        // unchanged.
        if (TextUtils.isEmpty(deviceId) || "9774d56d682e549c".equals(deviceId)) {
            try {
                deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                        .getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            PreferenceUtil.getInstance(0, context).setStringPreference(EXTRA_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    public static String getAppMetaData(Context context, String key) {
        // Returns null for a null context, an empty key, an unknown package, a missing meta-data
        // bundle, or a key that is absent or holds a non-string value.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }
}
