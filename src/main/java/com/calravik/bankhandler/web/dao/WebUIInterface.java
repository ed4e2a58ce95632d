package com.calravik.bankhandler.web.dao;

import com.calravik.bankhandler.model.web.WebMenu;

import java.util.List;

/**
 *负责对视图进行处理
 *功能有：
 * 设置标题，设置返回按钮，设置视图的高度
 */
public interface WebUIInterface {

    /**
     * 设定title标题
     *
     * @param json
     */
    void setWebTitle(String json);

    /**
     * 设定回调
     *
     * @param setResult
     */
    void setWebCallBack(String setResult);

    /**
     * 获取标题
     *
     * @return
     */
    String getWebTitle();

    /**
     * 渲染右侧菜单
     *
     * @param json
     */
    void renderRightMenu(List<WebMenu> json);

    /**
     * 设置webview高度
     *
     * @param height
     */
    void setWebViewHeight(int height);

    /**
     * webview 页面加载完成
     */
    void doWebPageFinishLoad();
}
