/*
 * Holds the string names of server actions, such as update, login, video-queue, heartbeat, sharing
 * and car-catalogue requests, as shared constants.
 */
package com.calravik.bankhandler.http;

/**
 * Only the string values matter at runtime, so a constant can be renamed without changing what it
 * carries, but editing a value changes what every user of that constant gets.
 */
public class RequestActions {
    /**
     * The three update actions differ only by what their values name: package, path and HTML5
     * content.
     */
    public static final String ACTION_UPDATE_APK = "updateApk";
    public static final String ACTION_UPDATE_PATH = "updatePath";
    public static final String ACTION_UPDATE_HTML5 = "updateHtml5";
    public static final String ACTION_LOGIN = "login";//正常登陆（不带视频验证码）
    public static final String ACTION_VIEDO_LOGIN_SIGN = "getVideoSign";//获取视频坐席标识
    public static final String ACTION_COMMON_START_VIDEO = "getCommonStartVideo";//常规时间内视频登陆
    public static final String ACTION_VIDEO_WAITING_FOR_COUNT = "getVideoWaitingforCount" ;//视频登入排队
    public static final String ACTION_VIDEO_CANCEL_WAITING = "videoCancelWaiting" ;//视频排队取消
    public static final String ACTION_VIDEO_DONE="getVideoDone";//视频工号使用完毕
    /**
     * This action and the three update actions have no inline note, unlike the entries below.
     */
    public static final String ACTION_EVENT = "event";
    public static final String ACTION_BIND_DEVICE_TOKEN = "bindDeviceToken";//绑定极光Token
    public static final String ACTION_POST_HEARTBEAT = "postHeartbeat"; //心跳
    public static final String ACTION_UPDATE_PWD = "updateLoginPwd"; //修改登陆密码
    public static final String ACTION_VIRTUAL_NUMBER = "virtualNumber"; //生成虚拟号
    public static final String ACTION_VERSION_CHANGE = "versionChange"; //判断当前运营周期的版本号
    public static final String ACTION_SHARE_CAR_ING = "shareIng"; //车源分享失败未达到上限
    public static final String ACTION_SHARE_CAR_FAILURE = "shareFailure"; //已达到上限
    public static final String ACTION_CAR_SOURCE = "sellCarSource";//上架车辆资源
    public static final String ACTION_GET_BRAND_LIST = "getBrandList"; //获取品牌列表
    public static final String ACTION_SEARCH_BRAND = "searchBrand"; //搜索品牌
    public static final String ACTION_GET_CAR_STYLE_LIST = "getCarStyleList"; //获取车系
    public static final String ACTION_GET_CAR_MODEL_LIST = "getCarModelList";//获取车款

}
