/*
 * Reads the app's version code and name from the package manager, and copies a bundled database
 * from assets into the app's databases directory while recording which version code did the copy.
 * isVersionUpdate compares that recorded code with the installed one, so a caller can check it and
 * run copyDbFromAsset only when the code has changed. getVersionName prefers a name stored in
 * preferences and falls back to the package's own version name, and getShortVersionName trims that
 * result.
 */
package com.brivivo.app.commonlib.version;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

/**
 * 版本号获取工具类
 */
public class VersionUtil {

    /** 版本管理中存储的版本号 */
    public final static String PREF_VERSION_NUMBER  = "PREF_VERSION_NUMBER";

    /** 版本号 */
    public final static String PREF_KEY_VERSION_CODE = "PREF_KEY_VERSION_CODE"; // 版本号

    /**
     * 复制数据库
     */
    public static void copyDbFromAsset(Context context, final String dbName) {
        // Both streams are declared outside the try so the finally block can close whichever ones
        // were opened before an error.
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            File dir = new File(context.getApplicationInfo().dataDir
                    + "/databases");
            if (!dir.exists()) {
                // mkdir creates only the last path element and its result is not checked; a
                // failure shows up as an IOException when the output stream opens.
                dir.mkdir();
                L.i("CopyDB Mkdir" +dir.getAbsolutePath());
            }
            // Deletes every existing file whose name contains dbName, so for dbName "city" both
            // "city.db" and a side file such as "city.db-journal" are removed, as is any other
            // name containing "city".
            File[] files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.contains(dbName);
                }
            });
            // listFiles returns null when the directory cannot be listed, and then nothing is
            // deleted.
            if (files != null) {
                for (File file1 : files) {
                    file1.delete();
                }
            }
            fos = new FileOutputStream(context.getApplicationInfo().dataDir
                    + "/databases/"+ dbName + ".db");

            is = context.getAssets().open(dbName + ".db");

            // Copies in 1024-byte chunks, writing only the len bytes each read filled.
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            // 标记数据库更新
            PreferenceUtil.getInstance(Context.MODE_PRIVATE, context)
                    .setIntegerPreference(PREF_KEY_VERSION_CODE, getVersionCode(context));
        } catch (IOException e) {
            // The version code is stored only after the whole asset has been written, so an
            // IOException leaves the old value and isVersionUpdate keeps reporting an update.
            L.w("CopyDB Error:" + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    // Flush and close each have their own try so a flush failure still lets the
                    // stream close and the input stream below still gets closed.
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 获取app的版本号
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Returns -1 when the package lookup fails.
            return pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取app版本名称
     */
    public static String getVersionName(Context context) {
        // 从版本管理中获取
        String verName =  PreferenceUtil.getInstance(Context.MODE_PRIVATE, context).getStringPreference
                (PREF_VERSION_NUMBER);
        // 如果版本管理中未存储版本号则从包管理中获取
        if( TextUtils.isEmpty(verName)){
            // A null or empty stored name falls back to the package version name, which is "" if
            // that lookup fails.
            verName= getAppVersionName(context);
        }
        return verName;
    }

    /**
     * 获取app版本名称(最多取前5个字符)
     */
    public static String getShortVersionName(Context context) {
        // 从版本管理中获取
        String version = getVersionName(context);
        // Example: "1.10.23" becomes "1.10."; names of five characters or fewer, and empty ones,
        // pass through unchanged.
        if (!TextUtils.isEmpty(version) && version.length() > 5) {
            version = version.substring(0, 5);
        }
        return version;
    }

    /**
     * 获取app版本名称
     */
    public static String getAppVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 判断是否版本升级
     *
     * @return true：版本号升级 false：版本号未升级
     */
    public static boolean isVersionUpdate(Context context) {
        // Reads the stored code directly from the named preferences file, with -1 when no code has
        // been stored yet.
        int preVersionCode = context.getSharedPreferences("com.brivivo.app.commonlib.APP_PREF", 0)
                .getInt(PREF_KEY_VERSION_CODE, -1);
        // Example: on first launch the stored value is -1 and the installed code is 12, so this
        // returns true; once copyDbFromAsset stores 12 it returns false until the code changes. If
        // the package lookup also yields -1, a never-written preference compares equal and this
        // returns false.
        int curVersionCode = getVersionCode(context);
        // 版本号不等表明版本更新
        return curVersionCode != preVersionCode;
    }

}
