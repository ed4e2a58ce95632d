package com.calravik.bankhandler.common.util;

import android.text.TextUtils;

import com.calravik.bankhandler.web.WebConstants;

import java.util.HashMap;

/**
 * url 工具类
 */
public class UrlUtils {

    /**
     * 取出url中"?"之后的参数名和参数值（值不做解码）。没有参数时返回空的map，不会返回null
     */
    public static HashMap<String, String> getUrlPramNameAndValue(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        int index = url.indexOf("?");
        if (index < 0) {
            return map;
        }
        String params = url.substring(index + 1);
        for (String param : params.split("&")) {
            if (TextUtils.isEmpty(param)) {
                continue;
            }
            int equalIndex = param.indexOf("=");
            if (equalIndex < 0) {
                map.put(param, "");
            } else {
                map.put(param.substring(0, equalIndex), param.substring(equalIndex + 1));
            }
        }
        return map;
    }

    /**
     * 文件地址转为网络地址：http开头的原样返回，相对路径拼上web服务器地址
     */
    public static String getFileNetUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return WebConstants.BASE_URL + path;
    }
}
