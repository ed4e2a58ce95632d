/*
 * Shared constants for web pages: the hash-route prefixes for the main and overlay pages, fixed
 * routes built from them, and the names and paths of the local web bundle.
 */
package com.calravik.bankhandler.web;

import com.calravik.bankhandler.MyApplication;

import java.io.File;

public class WebConstants {
    public static String BASE_URL =
            "http://192.168.100.24:6262/assets/ak/app-carseller";

    public static String WEB_PREFIX = "index.html#";
    public static String WEB_DIALOG = "overlay.html#";
    public static final String INDEX_FRAGMENT_NEW = "/index.html#/home";

    //首页广告
    public static final String WEB_INDEX = WEB_PREFIX + "/app_ads";
    //消息-系统通知
    public static final String NOTIFICATION_PAGE = "/index.html#/notice/index";

    // web文件名称
    public static final String WEB_ROOT_DIR = "WEB_DIR";
    public static final String WEB_CACHE_DIR = "WEB_CACHE_DIR";
    public static final String WEB_ZIP_FILE = "WEB_ZIP_FILE";

    // 文件夹路径
    public static final String PATH_LOCAL_FOLDER = MyApplication.getInstance().getApplicationInfo().dataDir + File.separator;

    public static final String WEB_LOCAL_PATH = PATH_LOCAL_FOLDER + WEB_ZIP_FILE + ".zip";
}
