/*
 * Builds deep-link route addresses for the app's screens from one scheme and one host. Each route
 * is PREFIX plus a relative path, grouped by a leading segment such as launcher/, mine/, common/
 * or index/. Changing SCHEME or HOST therefore moves every route at once.
 */
package com.calravik.bankhandler.constant;

public class RouterPath {

	public static final String SCHEME = "bzinsurance";

	public static final String HOST = "www.app-router.example";

	/**
	 * Kept separate from HOST; PREFIX, and so every route below, is built from HOST only.
	 */
	public static final String AIKA_HOST = "partner-web.example";

	/**
	 * Joins SCHEME, "://", HOST and a trailing slash. Because every part is a constant, PREFIX and
	 * each route built from it are compile-time constants too, usable in annotations or switch
	 * cases. For example, SPLASH is the scheme, then "://", then the host, a slash and
	 * launcher/splash.
	 */
	public static final String PREFIX = SCHEME + "://" + HOST + "/";

	/**
	 * 启动页
	 */
	public static final String SPLASH = PREFIX + "launcher/splash";

	/**
	 * 引导页
	 */
	public static final String GUIDE = PREFIX + "launcher/guide";

	/**
	 * 系统信息
	 */
	public static final String SYSINFO = PREFIX + "sysinfo";

	/**
	 * 真正的首页
	 */
	public static final String INDEX = PREFIX + "index";

	/**
	 * 个人中心
	 */
	public static final String INDEX_MINE = PREFIX + "mine/index";

	/**
	 * 登录页
	 */
	public static final String LOGIN = PREFIX + "login";

	/**
	 * 修改密码
	 */
	public static final String UPDATE_LOGIN_PWD = PREFIX + "mine/updatepwd";

	/**
	 * 通用 React Native 路由
	 */
	public static final String COMMOM_REACT = PREFIX + "common/react";

	/**
	 * 通用图片预览页
	 */
	public static final String PREVIEW = PREFIX + "common/preview";


	/**
	 * webview
	 */
	public static final String COMMON_WEB = PREFIX + "common/web";


	/**
	 * 视频面签 选择厂商奖提示 界面
	 */
	public static final String COMMON_VIDEO_WAIT = PREFIX + "common/videosign/wait";


	/**
	 * 视频面签 设置权限 界面
	 */
	public static final String COMMON_VIDEO_SIGN = PREFIX + "common/videosign/start";

	/**
	 * 视频面签 完成 界面
	 */
	public static final String COMMON_VIDEO_DONW = PREFIX + "common/videosign/done";

	/**
	 * webview dialog
	 */
	public static final String COMM_WEB_DIALOG = PREFIX + "common/web-dialog";

	/**
	 * 忘记密码
	 */
	public static final String FORGOT_PWD = PREFIX + "system/register";

	/**
	 * 图片预览 web
	 */
	public static final String IMAGE_PREVIEW_WEB = PREFIX + "common/image_preview_web";

	/**
	 * 推送 web
	 */
	public static final String WEB_VIEW = PREFIX + "index/notification";

	/**
	 * 品牌选择
	 */
	public static final String COMMON_SEL_BRAND = PREFIX + "common/sel_brand";

	/** 通过重定向方式请求闪屏 */
	public static final String FAKE_SPLASH = PREFIX + "boot";

	/**
	 * 交付相机
	 */
	public static final String CAPTURE = PREFIX + "common/camera/capture";

	/**
	 * 拍照 车辆信息
	 */
	public static final String TAKE_VEHICLE_PHOTO = PREFIX + "common/camera/take-vehicle-photo";

	/**
	 * 选择城市
	 */
	public static final String SELECT_CITY = PREFIX + "common/select/city";

	/**
	 *  搜索城市
	 */
	public static final String CITY_SEARCH = PREFIX + "common/search/city";

	/**
	 * AppPermission
	 */
	public static final String STAFF_VIDEO_SIGN_SETTING_PERMISSION = PREFIX + "index/consume_manager/app_permission";
}
