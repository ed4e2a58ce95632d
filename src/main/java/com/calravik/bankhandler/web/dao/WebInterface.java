package com.calravik.bankhandler.web.dao;

import java.util.List;

public interface WebInterface {

    /**
     * 界面加载后需要调用的接口
     *
     */
    void fetchData(String callbackName);

    /**
     * 关闭网页
     *
     */
    void closePage(String callbackName);

    /**
     * 关闭加载弹窗
     *
     */
    void dismissLoadingDialog(String callbackName);

    /**
     * 显示加载弹窗
     *
     */
    void showLoadingDialog(String callbackName);

    /**
     * 显示属性表
     *
     */
    void showActionSheet(String json);

    /**
     * 显示弹窗
     *
     */
    void showDialog(String dialogJson);

    /**
     * 显示地点选择窗口
     *
     * @param callbackName
     */
    void showAreaPicker(String callbackName);

    /**
     * 调用本地接口封装
     *
     * @param param
     */
    void uploadImageToWeb(List<String> param);

    /**
     * 显示图片列表
     *
     * @param json
     */
    void showPhoto(String json);

    /**
     * 发送邮件
     *
     * @param json
     */
    void sendMail(String json);

    /**
     * 回调上一个界面
     *
     * @param json
     */
    void goBack(String json);

    public void getProvincial(String callbackName);

    /**
     * 显示网页的标题
     *
     * @param title
     */
    void showWebTitle(String title);

    void setResult(String json);

    /**
     * 滑动返回
     *
     * @param json
     */
    void slideBack(String json);

    /**
     * 设置右上角的菜单
     *
     * @param json
     */
    void renderRightMenu(String json);

    void setValue(String json);

    void getValue(String json);

    void setWebViewHeight(String json);

    void shareInfo(String json);

    void openUrl(String json);

    /**
     * 解除绑定
     */
    void unBind();

    /**
     * 展示图片选择器
     */
    void showImagePickDialog(String json);

    void openPage(String json);

    /**
     * 展示品牌车型选择框
     *
     * @param json
     */
    void showCarBrandPicker(String json);

    /**
     * 获取app信息
     *
     * @param json
     */
    void getAppInfo(String json);

    /**
     * 获取app缓存数据
     *
     * @param json
     */
    void getAppCacheData(String json);


    /**
     * 获取app用户信息
     *
     * @param json
     */
    void getUserInfo(String json);

    /**
     * 刷新用户数据
     *
     * @param json
     */
    void refreshUserInfo(String json);

    /**
     * 获取手机GPS定位权限
     *
     * @param json
     */
    void getLocation(String json);


    /**
     * 获取手机预保险的经纬度
     *
     * @param json
     */
    void getCurrentUserLocation(String json);

    /**
     * 第三方登录
     *
     * @param json
     */
    void loginByVendor(String json);

    /**
     * 打开电话
     *
     * @param json
     */

    void callUp(String json);



    /**
     * 上报埋点
     *
     * @param bury
     */
    void bury(String bury);

    void customBackAction(String json);
}
