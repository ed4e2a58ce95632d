/*
 * Maintains the locally stored React Native JS bundle. It creates a cache directory under the
 * app's data directory and unpacks a zip shipped in assets into it. It also upgrades the bundle by
 * applying a text patch. applyPatch calls mergeBundle to write the patched text to a temp file,
 * then compares that file's MD5 with a stored target hash. On a match the temp file replaces the
 * bundle; otherwise the temp file is deleted.
 */
package com.calravik.bankhandler.react.util;

import android.text.TextUtils;

import com.brivivo.app.commonlib.util.FileUtil;
import com.brivivo.app.commonlib.util.IOUtils;
import com.brivivo.app.commonlib.util.L;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.common.util.FileOperateUtils;
import com.calravik.bankhandler.common.util.MD5Utils;
import com.calravik.bankhandler.react.constants.RNConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class RNCommonUtils {

    /**
     * mkdir creates only the last path level and its result is ignored, so the absolute path is
     * returned even if creation failed.
     */
    public static String getRNCacheDir() {
        String cacheDir = MyApplication.getInstance().getApplicationInfo().dataDir + File.separator + "RN_ZIP_FILE";
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }


    /**
     * Returns false only when mergeBundle or a later step throws. If the MD5 file is absent, it
     * returns true without renaming or deleting anything, leaving the temp file beside the old
     * bundle.
     */
    public static boolean applyPatch() {
        try {
            mergeBundle(RNConstants.JS_PATCH_LOCAL_PATH, RNConstants.JS_BUNDLE_LOCAL_PATH, RNConstants.JS_BUNDLE_LOCAL_PATH_TEMP);
            File fileTemp = new File(RNConstants.JS_BUNDLE_LOCAL_PATH_TEMP);

            File targetMD5File = new File(RNConstants.JS_BUNDLE_MD5_FILE);
            if (targetMD5File.exists()) {
                String TARGET_BUNDLE_MD5 = IOUtils.readFileAsString(targetMD5File);
                L.i("TARGET_BUNDLE_MD5:" + TARGET_BUNDLE_MD5);
                // If the temp file is missing or the stored hash is empty, neither branch runs and
                // the patch files stay in place.
                if (FileUtil.isExist(fileTemp) && !TextUtils.isEmpty(TARGET_BUNDLE_MD5)) {
                    // String.equals is exact, so the stored hash text must match the format of
                    // MD5Utils.getFileMD5String character for character.
                    if (TARGET_BUNDLE_MD5.equals(MD5Utils.getFileMD5String(fileTemp))) {
                        //安装补丁后，和目标md5值相同
                        FileOperateUtils.rename(RNConstants.JS_BUNDLE_LOCAL_PATH_TEMP, RNConstants.JS_BUNDLE_LOCAL_PATH);
                        FileOperateUtils.deleteFile(RNConstants.JS_PATCH_LOCAL_PATH);
                        FileOperateUtils.deleteFile(RNConstants.RN_LOCAL_PATH);
                    } else {
                        //md5不相同，删除本次更新文件
                        FileOperateUtils.deleteFile(RNConstants.JS_PATCH_LOCAL_PATH);
                        fileTemp.delete();
                        FileOperateUtils.deleteFile(RNConstants.RN_LOCAL_PATH);
                    }
                }

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Reads the source bundle and the patch fully into memory as strings and parses the patch with
     * diff_match_patch.patch_fromText. patch_apply returns an array whose element 0 is the patched
     * text and whose element 1 holds per-patch success flags. Only element 0 is read, so a
     * partially applied patch is detected solely by the later MD5 comparison in applyPatch.
     */
    private static void mergeBundle(String patchFilePath, String srcBundlePath, String target) throws Exception {
        try {
            String srcBundle;
            String patchBundle;
            srcBundle = FileOperateUtils.getStringFromFile(srcBundlePath);
            patchBundle = FileOperateUtils.getStringFromFile(patchFilePath);

            String patchedBundle;
            diff_match_patch dfmp = new diff_match_patch();
            LinkedList<diff_match_patch.Patch> patch = (LinkedList<diff_match_patch.Patch>) dfmp
                    .patch_fromText(patchBundle);
            Object[] patchedObject = dfmp.patch_apply(patch, srcBundle);
            patchedBundle = (String) patchedObject[0];

            // FileWriter writes with the platform default charset. The finally block closes the
            // handle even when write throws.
            FileWriter fw = new FileWriter(target);
            try {
                fw.write(patchedBundle);
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            // The exception is logged and then rethrown, so applyPatch sees the failure and
            // returns false.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Opens RN_ZIP_FILE.zip from the APK assets and hands the stream, the cache directory and the
     * file name to FileOperateUtils.zipFromStream. An IOException is only printed, so callers
     * cannot tell that the copy failed.
     */
    public static void copyRNFromAssets() {
        try {
            InputStream inputStream = MyApplication.getInstance().getAssets().open("RN_ZIP_FILE.zip");
            FileOperateUtils.zipFromStream(inputStream, RNCommonUtils.getRNCacheDir(), "RN_ZIP_FILE.zip");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
