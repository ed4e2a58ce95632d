/*
 * Holds static JavaScript callbacks that fire when a web page is shown again or a native picker
 * returns. saveJs maps a callback to a UI key and pushes the key on a stack; resumeJs fires and
 * pops it only when that key is on top. Two single-slot callbacks are fired separately and cleared
 * once used.
 */
package com.calravik.bankhandler.web.util;

import android.text.TextUtils;
import android.webkit.WebView;

import com.calravik.bankhandler.model.SpecharsUtils;

import java.util.HashMap;
import java.util.Stack;

public class JsResumeUtil {
    private static HashMap<String, String> sJSCache = new HashMap<>();

    public static Stack<String> sStack = new Stack<>();

    /**
     * 触发并完成返回上页uicallback
     */
    public static String CALLBACK_FOR_PREVIOUS = "";
    /**
     * 触发并完成选择车型的callback
     */
    public static String NATIVE_RESULT_CALLBACK = "";

    /**
     * 设置返回上页的jscallback
     */
    public static void setPotiveCallBack(String json) {
        CALLBACK_FOR_PREVIOUS = json;
    }

    /**
     * 设置h5返回原生填写车型的jscallback
     */
    public static void setSelectBrandCallBack(String json) {
        NATIVE_RESULT_CALLBACK = json;
    }

    /**
     * 完成h5选择车型的回调
     *
     * @param webView
     * @param json
     */
    public static void doSelectBrandCallBack(WebView webView, String json) {
        // One-shot: the slot is cleared after firing, so a later result without a new
        // setSelectBrandCallBack is ignored.
        if (!TextUtils.isEmpty(NATIVE_RESULT_CALLBACK)) {
            WebCommonUtil.doCallback(webView, NATIVE_RESULT_CALLBACK, SpecharsUtils.string2Json(json));
            NATIVE_RESULT_CALLBACK = "";
        }
    }


    /**
     * 保存js
     *
     * @param uiKey
     * @param resumeJscallBack
     */
    public static void saveJs(String uiKey, String resumeJscallBack) {
        sJSCache.put(uiKey, resumeJscallBack);
        // Saving the same key twice pushes it twice but maps it once, so after the first pop the
        // second stack entry has no callback and firing it does nothing.
        sStack.push(uiKey);
    }


    /**
     * 返回到指定的js
     *
     * @param webView
     * @param uiKey
     */
    public static void resumeJs(WebView webView, String uiKey) {
        //1.传递回调
        if (!TextUtils.isEmpty(CALLBACK_FOR_PREVIOUS)) {
            WebCommonUtil.doCallback(webView, CALLBACK_FOR_PREVIOUS, "");
            CALLBACK_FOR_PREVIOUS = "";
            // The previous-page callback wins and is consumed; the stack is left untouched on this
            // call even when uiKey is on top.
            return;
        }
        //2 判断action
        if (!TextUtils.isEmpty(uiKey) && uiKey.equals(peekTopUiKey())) {
            if (webView != null && !TextUtils.isEmpty(JsResumeUtil.peekTopUiKey())) {
                WebCommonUtil.doCallback(webView, sJSCache.get(peekTopUiKey()), "");

                JsResumeUtil.popUiKey();
            }
        }
    }

    public static void popUiKey() {
        if (peekTopUiKey() != null) {
            sJSCache.remove(sStack.pop());
        }
    }

    public static String peekTopUiKey() {
        if (sStack.size() > 0) {
            return sStack.peek();
        }
        return null;
    }
}
