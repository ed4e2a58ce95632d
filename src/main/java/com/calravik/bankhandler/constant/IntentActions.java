/*
 * Collects broadcast action strings and notification keys as public static final constants that a
 * sender and a receiver can share.
 */
package com.calravik.bankhandler.constant;

/**
 * 用途: 广播
 */

public class IntentActions {

    /**
     * 退出登录
     **/
    public static final String ACTION_LOGIN_OUT = "com.calravik.bankhandler.intermediary.loginOut";


    public static final String LOGIN_SUCCESS_ACTION = "com.calravik.bankhandler.intermediary.loginSuccess";

    /**
     * This action string has a different package-style prefix from the two action strings above
     * it.
     */
    public static final String ACTION_NOTICE_ONCLICK = "com.calravik.app.btinsurance.NotificationOnClick";

    public static final int NOTICEFICAION_CLICK = 1;

    public static final String NOTICE_LAYOUT_ONCLICK = "NOTICE_LAYOUT_ONCLICK";

    public static final String NOTICE_DATA = "NOTICE_DATA";

}
