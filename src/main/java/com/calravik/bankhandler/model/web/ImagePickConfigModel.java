package com.calravik.bankhandler.model.web;

/**
 * 选图配置：openType为1时直接打开相机；type 1 单张（拍车辆照片），type 2 多张
 */
public class ImagePickConfigModel {
    private int openType;
    private int type;
    private String title;
    private int maxCount;
    private String firstSubtitle;
    private String secondSubtitle;

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getFirstSubtitle() {
        return firstSubtitle;
    }

    public void setFirstSubtitle(String firstSubtitle) {
        this.firstSubtitle = firstSubtitle;
    }

    public String getSecondSubtitle() {
        return secondSubtitle;
    }

    public void setSecondSubtitle(String secondSubtitle) {
        this.secondSubtitle = secondSubtitle;
    }
}
