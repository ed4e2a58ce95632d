package com.brivivo.app.commonlib.http;

import android.text.TextUtils;

import com.brivivo.app.commonlib.event.protocle.NoticeHandelEntity;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Turns a reply text into an HttpObject. "object" is parsed into the target class (or a list of
 * it); with no target class it is kept as its JSON text.
 */
public class HttpObjectUtil {
    private static final Gson sGson = new Gson();

    public static HttpObject gsonToHttpObject(String json, String targetClassName) {
        Class targetClass = findClass(targetClassName);
        if (targetClass == null && !TextUtils.isEmpty(targetClassName)) {
            return errorObject("数据解析失败");
        }
        return gsonToHttpObject(json, targetClass);
    }

    public static HttpObject gsonToHttpObjectForList(String json, String targetClassName) {
        Class targetClass = findClass(targetClassName);
        if (targetClass == null && !TextUtils.isEmpty(targetClassName)) {
            return errorObject("数据解析失败");
        }
        return gsonToHttpObjectForList(json, targetClass);
    }

    public static HttpObject gsonToHttpObject(String json, Class targetClass) {
        return parse(json, targetClass);
    }

    public static HttpObject gsonToHttpObjectForList(String json, Class targetClass) {
        return parse(json, targetClass == null ? null : TypeToken.getParameterized(java.util.List.class, targetClass).getType());
    }

    private static Class findClass(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className.trim());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static HttpObject parse(String json, Type objectType) {
        if (TextUtils.isEmpty(json)) {
            return errorObject("服务器数据为空");
        }
        try {
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            HttpObject httpObject = new HttpObject();
            httpObject.setHttpCode(200);
            if (has(root, "code")) {
                httpObject.setCode(root.get("code").getAsInt());
            }
            if (has(root, "message")) {
                httpObject.setMessage(root.get("message").getAsString());
            }
            if (has(root, "encrypt")) {
                httpObject.setEncrypt(root.get("encrypt").getAsBoolean());
            }
            if (has(root, "handelEntity")) {
                httpObject.setHandelEntity(sGson.fromJson(root.get("handelEntity"), NoticeHandelEntity.class));
            }
            if (has(root, "object")) {
                JsonElement object = root.get("object");
                if (objectType == null) {
                    httpObject.setObject(object.isJsonPrimitive() ? object.getAsString() : object.toString());
                } else {
                    httpObject.setObject(sGson.fromJson(object, objectType));
                }
            }
            return httpObject;
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            e.printStackTrace();
            return errorObject("数据解析失败");
        }
    }

    private static boolean has(JsonObject root, String key) {
        return root.has(key) && !root.get(key).isJsonNull();
    }

    private static HttpObject errorObject(String message) {
        HttpObject httpObject = new HttpObject();
        httpObject.setCode(0);
        httpObject.setHttpCode(-1);
        httpObject.setMessage(message);
        return httpObject;
    }
}
