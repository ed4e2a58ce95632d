package com.calravik.bankhandler.model.web;

/**
 * h5打开新页面的参数，jsOnResume为返回本页时要执行的js
 */
public class JsBridgeObject {
    private String url;
    private String title;
    private String jsOnResume;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJsOnResume() {
        return jsOnResume;
    }

    public void setJsOnResume(String jsOnResume) {
        this.jsOnResume = jsOnResume;
    }
}
