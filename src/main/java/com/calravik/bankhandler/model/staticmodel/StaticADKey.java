/*
 * Holds ad configuration key strings as interface constants. The ADKey marker has SOURCE
 * retention, so the compiler drops it and it cannot be read at run time.
 */
package com.calravik.bankhandler.model.staticmodel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface StaticADKey {
    /**
     * 与广告配置值有关的常量字符串定义在此接口内。
     * 在接口与其方法入参和出参的声明之前使用`@StaticADKey.ADKey`标注。
     */


    @Retention(RetentionPolicy.SOURCE)
    @interface ADKey{}

    public static final String KEY_AD_LOOK_UP = "AD_LOOK_UP";
    public static final String KEY_AD_PRESENT = "AD_PRESENT";
}
