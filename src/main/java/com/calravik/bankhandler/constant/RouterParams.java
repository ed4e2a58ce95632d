/*
 * Gathers the key names and fixed int codes used as routing parameters, all public static final so
 * they are compile-time constants. Some entries repeat string values found in BundleConstants,
 * which makes each such pair interchangeable.
 */
package com.calravik.bankhandler.constant;

/**
 * 用途: 路由相关参数
 */

public class RouterParams {

    public static final String URL = "url";

    public static final String TITLE = "title";

    public static final String MENU = "menu";

    public static final String TARGET_PATH = "target_path";

    public static final String ID = "id";

    public static final String PARAMS = "params";

    public static final String ORDER_TYPE = "orderType";

    public static final String COLOR = "color";

    public static final String VIDEO_INTERVIEW_ID = "interviewid";

    public static final String ORDER_ID = "orderId";

    public static final String TYPE = "type";

    public static final String BANK_ID = "bankId";

    public static final String PROVINCE = "province";

    public static final String CITY = "city";

    public static final String MODULE_NAME = "module_name";

    /**
     * Its value differs from BundleConstants.SHOW_SEARCH_VIEW, so the two constants do not name
     * the same key.
     */
    public static final String SHOW_SEARCH = "Brand_show_search";

    /**
     * 销售用车
     */
    public static final int RELEASE_CAR_TYPE = 0;

    public static final String RESOURCE_TYPE = "RESOURCE_TYPE";

    public static final String RECEIVE_PORT_TYPE = "receivePortType";

    /**
     * The values 1, 2 and 4 are distinct powers of two, so if they are OR-ed together, e.g. 1 | 4
     * = 5, each one can still be tested with AND.
     */
    public static final int TYPE_SALE = 1;

    public static final int TYPE_EVAL = 2;

    public static final int TYPE_FINANCE = 4;

    public static final String CUSTOMER_PHONE = "customerPhone";

    public static final String CUSTOMER_NAME = "customerName";

    public static final String CUSTOMER_IDCARD = "customerIdCard";

    public static final String IS_REGISTER = "isRegister";


    /**
     * Has the value 1, the same as TYPE_SALE, so a comparison against either constant matches
     * both.
     */
    public static final int CONSUMPTION_LOAN_TYPE = 1;

    public static final String BRAND_DEEP = "BRAND_DEEP";

    public static final String SELECT_INDEX = "selectIndex";

    public static final String LINK = "link";

    public static final String OBJECT = "object";


    //新地址选择器参数
    public static final String SHOW_NOT_LIMIT_BRAND = "SHOW_NOT_LIMIT_BRAND";
    /**
     * Together with BRAND_DEEP above, these hold the same strings as their BundleConstants
     * namesakes, so a value put under one class's constant is read back under the other's.
     */
    public static final String SHOW_NOT_LIMIT_STYLE = "SHOW_NOT_LIMIT_STYLE";
    public static final String SHOW_NOT_LIMIT_MODEL = "SHOW_NOT_LIMIT_MODEL";
    public static final String SHOW_HOT_BRAND = "SHOW_HOT_BRAND";
    public static final String EXTRA_HIDE_LOCATION = "EXTRA_HIDE_LOCATION";
    public static final String EXTRA_HIDE_HOT = "EXTRA_HIDE_HOT";
    public static final String EXTRA_HIDE_RECENT = "EXTRA_HIDE_RECENT";
    public static final String EXTRA_HIDE_ALL_CITY = "EXTRA_HIDE_ALL_CITY";
    public static final String EXTRA_HIDE_ALL_PROVINCE = "EXTRA_HIDE_ALL_PROVINCE";
}
