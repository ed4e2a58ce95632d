/*
 * Turns a JSON string of request settings into a network call. If "authorization" is 1 and the
 * user is not logged in, it opens the login screen instead of sending anything. Otherwise it
 * copies "data" and "fileData" into a RequestObject as form and file parameters and may replace
 * the shared global headers with "head". It then resolves "url" against the base URL, maps
 * "method" to a numeric request type, and subscribes the caller's subscriber to RequestManager's
 * result. A top-level parse error reaches the subscriber through onError, while errors in
 * individual fields are only logged so the other fields still apply.
 */
package com.calravik.bankhandler.http;

import android.text.TextUtils;

import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.constant.Urls;
import com.github.mzule.activityrouter.router.RouterPathBuilder;
import com.github.mzule.activityrouter.router.Routers;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtil {
    public static void fetchData(String params, SimpleSubScriber<HttpObject> subScriber) {
        // Null or empty input returns without notifying the subscriber at all.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        JSONObject jsonObject = null;
        boolean needToLogin = false;
        try {
            jsonObject = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
            subScriber.onError(e);
            return;
        }
        // Always true here, since the constructor above either succeeds or returns through the
        // catch.
        if (jsonObject != null) {
            if (jsonObject.has("authorization")) {
                try {
                    // A value that cannot be read as an int is logged, and needToLogin stays
                    // false, so the request goes ahead.
                    int authorization = jsonObject.getInt("authorization");
                    if (authorization == 1) {
                        needToLogin = !UserInfoManager.getInstance().isLogin();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            if (needToLogin) {
                // Opens the login route on the current activity with task mode 2 and drops the
                // request; the subscriber gets no callback.
                Routers.open(AppManager.getAppManager().currentActivity(), RouterPathBuilder.newInstance().setPath("bzinsurance://www.brivivo.com/login").addParams(Routers.KEY_TASK_MODE, 2).build());
                return;
            }
            RequestObject requestObject = new RequestObject();
            requestObject.setNeedRawJson(true);
            if (jsonObject.has("data")) {
                try {
                    // A null superKey makes each top-level key its own parameter name. For example
                    // {"a":1,"b":[2,3]} calls addParam with a=1, then b=2, then b=3.
                    parseParams(requestObject, jsonObject.getJSONObject("data"), null, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has("fileData")) {
                try {
                    parseParams(requestObject, jsonObject.getJSONObject("fileData"), null, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has("head")) {
                try {
                    String head = jsonObject.getString("head");
                    // Replaces the header map of the shared client, so these headers also apply to
                    // every later request, not only this one.
                    OkHttpImpl.getInstance(MyApplication.getInstance()).setHeader(GsonUtil.json2T(head, HashMap.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String url = null;
            if (jsonObject.has("url")) {
                try {
                    url = jsonObject.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.startsWith("http")) {
                            url = Urls.BASE_URL + url;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String method = null;
            if (jsonObject.has("method")) {
                try {
                    method = jsonObject.getString("method");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returning here happens after any "head" has already replaced the shared headers.
            if (TextUtils.isEmpty(method)) {
                return;
            }
            int msgId = -1;
            // Matching is case-sensitive: get=0, post=1, put=2, delete=3, multiPart=4. Any other
            // text leaves -1, so no request is made and the subscriber is never called.
            switch (method) {
                case "get":
                    msgId = 0;
                    break;
                case "post":
                    msgId = 1;
                    break;
                case "put":
                    msgId = 2;
                    break;
                case "delete":
                    msgId = 3;
                    break;
                case "multiPart"://上传文件
                    msgId = 4;
                    break;
            }
            if (msgId != -1) {
                RequestManager.getInstance().makeRequest(msgId, url, requestObject, null, false)
                        .subscribe(subScriber);
            }
        }
    }

    /**
     * 将jsonobject复制到requestobject
     *
     * @param object
     * @param superKey
     * @param needToAnalyseFile
     */
    private static void parseParams(RequestObject requestObject, Object object, String superKey, boolean needToAnalyseFile) {
        // Objects recurse with each key as the new superKey, so nesting is not kept. For example
        // {"a":{"b":1}} adds b=1, not a or a.b. Arrays recurse with the parent's key, so every
        // element is added under that same key.
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            Iterator<String> subKeys = jsonObject.keys();
            Object obj;
            while (subKeys.hasNext()) {
                String subKey = subKeys.next();
                try {
                    obj = jsonObject.get(subKey);
                    parseParams(requestObject, obj, subKey, needToAnalyseFile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (object instanceof JSONArray) {
            JSONArray array = (JSONArray) object;

            for (int i = 0; i < array.length(); i++) {
                try {
                    Object obj1 = array.get(i);
                    // Nested arrays flatten the same way: {"k":[[1],[2]]} adds k=1 and k=2.
                    parseParams(requestObject, obj1, superKey, needToAnalyseFile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            //普通键值对
            if (needToAnalyseFile) {
                // String.valueOf turns numbers and booleans into text, and a JSON null becomes the
                // text "null".
                requestObject.addFileParam(superKey, getCorrectFileParam(String.valueOf(object)));
            } else {
                requestObject.addParam(superKey, String.valueOf(object));
            }
        }
    }

    /**
     * 处理传过来的file字段
     *
     * @param fileParam 文件地址，可能以file://开头
     * @return path
     */
    private static String getCorrectFileParam(String fileParam) {
        String path = fileParam;
        if (fileParam.startsWith("file://")) {
            path = fileParam.replaceAll("file://", "");
        }
        return path;
    }
}
