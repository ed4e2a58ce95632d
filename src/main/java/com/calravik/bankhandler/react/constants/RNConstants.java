/*
 * Names and paths of the React Native offline package under the app's data directory: the zip
 * file, plus a folder with the same base name that holds the bundle, a temporary bundle, a patch
 * and an MD5 file. The paths are computed when the class loads, from MyApplication.getInstance(),
 * so that instance must already exist.
 */
package com.calravik.bankhandler.react.constants;

import com.calravik.bankhandler.MyApplication;

import java.io.File;

public class RNConstants {

    public static final String RN_ZIP_FILE = "RN_ZIP_FILE";
    public static final String BUNDLE_FILE = "index.android.bundle";
    public static final String PATCH_FILE = "bundle.patch";
    public static final String MD5_FILE = "bundleMD5.txt";
    public static final String BUNDLE_FILE_TEMP = "index_temp.android.bundle";

    public static final String JS_MAIN_MODULE_PATH = "index";
    /**
     * Ends in a separator, so the paths below join directly, giving for example
     * dataDir/RN_ZIP_FILE/index.android.bundle next to dataDir/RN_ZIP_FILE.zip.
     */
    public static final String PATH_LOCAL_FOLDER = MyApplication.getInstance().getApplicationInfo().dataDir + File.separator;  // 本地目录
    public static final String RN_LOCAL_PATH = PATH_LOCAL_FOLDER + RN_ZIP_FILE + ".zip";                   // 本地离线包路径
    public static final String JS_BUNDLE_LOCAL_PATH = PATH_LOCAL_FOLDER + RN_ZIP_FILE + File.separator + BUNDLE_FILE;         // 本地离线包内包bundle路径
    public static final String JS_BUNDLE_LOCAL_PATH_TEMP = PATH_LOCAL_FOLDER + RN_ZIP_FILE + File.separator + BUNDLE_FILE_TEMP;         // 本地离线更新包内包bundle路径
    public static final String JS_PATCH_LOCAL_PATH = PATH_LOCAL_FOLDER + RN_ZIP_FILE + File.separator + PATCH_FILE;         // 本地离线补丁路径
    public static final String JS_BUNDLE_MD5_FILE=PATH_LOCAL_FOLDER +RN_ZIP_FILE + File.separator +MD5_FILE;
}
