/*
 * Loads key-value pairs from the env.properties asset as UTF-8 into a static map, and later calls
 * return that same cached map. An empty map does not count as cached, so the asset is read again.
 * If reading fails before any load has succeeded, null is returned.
 */
package com.brivivo.app.commonlib.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取env.properties文件
 */
public class EnvUtil {

    private static Map<String, String> sEnvMap;

    /**
     * 获取env.properties列表
     */
    public static Map<String, String> getEnvList(Context context) {
        if (sEnvMap != null && !sEnvMap.isEmpty()) {
            return sEnvMap;
        }
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open("env.properties");
             InputStreamReader is = new InputStreamReader(in, "UTF-8")) {
            props.load(is);
            sEnvMap = new HashMap<String, String>((Map) props);
            L.e(sEnvMap.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sEnvMap;
    }
}
