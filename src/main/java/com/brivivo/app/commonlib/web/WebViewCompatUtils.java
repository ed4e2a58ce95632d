/*
 * Turns JavaScript on in a WebSettings object, and on API 17 only first tries to switch the
 * AccessibilityManager off by reflection. Errors in either step are printed and swallowed.
 */
package com.brivivo.app.commonlib.web;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebSettings;

import java.lang.reflect.Method;

/**
 *
 * WebView兼容性辅助类
 *
 */
public class WebViewCompatUtils {

    public static void enableJavaScriptForWebView(Context context, WebSettings settings) {
        // With null settings nothing is changed, the accessibility step included.
        if (settings == null) {
            return;
        }
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1){ // 17 for 4.2
            disableAccessibility(context);
        }
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void disableAccessibility(Context context) {
        // The version check is repeated here, so this method does nothing on other API levels
        // whoever calls it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 && context != null) {
           try{
               AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
               // If accessibility is already off, nothing more is done.
               if(!am.isEnabled()){
                   return;
               }
               // The hidden setState(int) is looked up on the runtime class and called with 0; a
               // missing method or a failed access lands in the catch.
               final Method m = am.getClass().getDeclaredMethod(
                       "setState", new Class[]{int.class});
               m.setAccessible(true);
               m.invoke(am, new Object[]{0});
           }catch (Exception e){
               e.printStackTrace();
           }
        }
    }
}
