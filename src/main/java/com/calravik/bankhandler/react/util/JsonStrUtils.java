/*
 * Returns its argument unchanged; speJsonStr applies no transformation to the JSON text.
 */
package com.calravik.bankhandler.react.util;

public class JsonStrUtils {

    public static String speJsonStr(String jsonStr) {
        return jsonStr;
    }
}
