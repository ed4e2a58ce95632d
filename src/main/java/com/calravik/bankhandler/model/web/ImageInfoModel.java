package com.calravik.bankhandler.model.web;

/**
 * 传给h5/RN的图片信息
 */
public class ImageInfoModel {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
