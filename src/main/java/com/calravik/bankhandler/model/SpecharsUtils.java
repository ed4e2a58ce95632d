package com.calravik.bankhandler.model;

import com.brivivo.app.commonlib.util.GsonUtil;

/**
 * 特殊字符处理：把json字符串转义，使其能放进js的双引号字符串中
 */
public class SpecharsUtils {

    public static String string2Json(String s) {
        return GsonUtil.formatJsonForWeb(s);
    }
}
