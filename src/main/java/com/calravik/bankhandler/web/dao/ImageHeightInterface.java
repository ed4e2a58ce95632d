package com.calravik.bankhandler.web.dao;

/**
 * h5给原生传递banner高度的接口
 *
 */
public interface ImageHeightInterface {
    /**
     * 设置图片高度
     *
     * @param imageHeight
     */
    void getPictureHeight(String imageHeight);
}
