package com.calravik.bankhandler.model.web;

/**
 * h5包更新检测结果，isNeedUpdate为1时从url下载新包
 */
public class HtmlUpdateModel {
    private int isNeedUpdate;
    private String url;

    public int getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(int isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
