/*
 * Holds string keys for passing values between screens, plus a few fixed ints and one action name.
 * Members of an interface are implicitly public static final, so each one is a compile-time
 * constant shared by any class that uses or implements it.
 */
package com.calravik.bankhandler.constant;

public interface BundleConstants {
    String EXTRA_BRAND_ID = "EXTRA_BRAND_ID";

    String EXTRA_BRAND_NAME = "EXTRA_BRAND_NAME";

    String EXTRA_CAN_SAVE = "EXTRA_CAN_SAVE";

    String EXTRA_CAR_STYLE_ID = "EXTRA_CAR_STYLE_ID";

    String EXTRA_CAR_STYLE_NAME = "EXTRA_CAR_STYLE_NAME";

    String EXTRA_CAR_BRAND_NAME = "EXTRA_CAR_BRAND_NAME";

    String EXTRA_CAR_MODEL_ID = "EXTRA_CAR_MODEL_ID";

    String EXTRA_CAR_MODEL_NAME = "EXTRA_CAR_MODEL_NAME";

    String EXTRA_CAR_INFO = "EXTRA_CAR_INFO";

    /**
     * The name and the value differ: the key actually stored is the string EXTRA_RECO_OBJECT, so
     * only that string matches when the value is read back.
     */
    String EXTRA_CAPATURE_OBJECT = "EXTRA_RECO_OBJECT";

    String EXTRA_BACK_TYPE = "EXTRA_BACK_TYPE";

    String EXTRA_BOTTOM_PATH = "EXTRA_BOTTOM_PATH";

    String EXTRA_IMAGE_NAME = "EXTRA_IMAGE_NAME";

    String EXTRA_SDB_PICTURE = "EXTRA_SDB_PICTURE";

    String EXTRA_IMAGE_URLS = "EXTRA_IMAGE_URLS";

    String EXTRA_IMAGE_URLS_POSITION = "EXTRA_IMAGE_URLS_POSITION";

    String ACTION_POLLING = "com.calravik.bankhandler.ACTION_POLLING";

    String EXTRA_IMAGE_COVER_POSITION = "EXTRA_IMAGE_COVER_POSITION";

    String EXTRA_IMAGE_TYPE = "EXTRA_IMAGE_TYPE";

    String EXTRA_GROUP_LIST = "EXTRA_GROUP_LIST";

    /**
     * The int constants 2457, 20 and 17 all differ from one another, so comparing a code against
     * any one of them never matches the others.
     */
    int SELECT_BRAND_REQUEST_CODE = 2457;

    int WEB_SELECT_CITY_REQUEST_CODE = 20;

    String SHOW_SEARCH_VIEW = "SHOW_SEARCH_VIEW";

    int LOAN_CAR_BRAND_STYLE_MODEL = 17;

    String STETHO_KEY = "STETHO_KEY";

    String BRAND_DEEP = "BRAND_DEEP";

    String SELECT_FROM_HTML = "SELECT_FROM_HTML";

    String SHOW_NOT_LIMIT_BRAND = "SHOW_NOT_LIMIT_BRAND";
    String SHOW_NOT_LIMIT_STYLE = "SHOW_NOT_LIMIT_STYLE";
    String SHOW_NOT_LIMIT_MODEL = "SHOW_NOT_LIMIT_MODEL";

}
