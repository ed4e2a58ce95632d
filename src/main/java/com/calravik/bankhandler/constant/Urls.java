/*
 * Keeps the server base addresses for each environment together with the relative request paths,
 * each of which starts with a slash.
 */
package com.calravik.bankhandler.constant;

/**
 * Description: 地址统一管理工具类
 */

public class Urls {

    /**
     * Not final and starts empty; unlike the fixed environment addresses below, it can be
     * reassigned at run time.
     */
    public static String BASE_URL = "";

    /**
     * 开发与测试环境URL
     */
    public static final String DEV_TEST_URL = "http://test.api-service.example";

    /**
     * 准生产开发或测试环境
     */

    public static final String RELEASE_PREP_TEST_URL = "";

    /**
     * RELEASE_PREP_TEST_URL above is an empty string while this one is set; DEV_TEST_URL and
     * DEBUG_URL hold the same string.
     */
    public static final String RELEASE_PREP_URL = "http://prep.api-service.example";

    /**
     * 生产环境URL
     */
    public static final String RELEASE_URL = "https://api-service.example";

    /**
     * debug 和 dev测试环境URL
     */
    public static final String DEBUG_URL = "http://test.api-service.example";

    /** 异常日志上报 */
    public static String CRASH_ERROR_SUBMIT = "/system/log/appException/2_3_2";

    /** 订单变更，Acitivy重建时获取列表数据接口 */
    public static String REPORT_MESSAGE = "/push/receive";

    /**
     * 大版本升级数据回滚
     */
    public static String VERSION_HOTFIX = "/system/data/bugRepairIsNeedUpdate";
}
