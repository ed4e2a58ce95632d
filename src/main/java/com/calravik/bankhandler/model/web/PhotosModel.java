/*
 * Plain holder for photo viewing settings: the photo URL list, a zero-based starting index, a save
 * flag, a callback string, a bottom page path and an attached PreviewDataModel.
 */
package com.calravik.bankhandler.model.web;

import java.util.List;

public class PhotosModel {
    public String getJsOnResume() {
        return jsOnResume;
    }

    public void setJsOnResume(String jsOnResume) {
        this.jsOnResume = jsOnResume;
    }

    public boolean isCanSave() {
        return canSave;
    }

    public void setCanSave(boolean canSave) {
        this.canSave = canSave;
    }

    /**
     * 是否能保存
     */
    private boolean canSave;
    /**
     * 选中的哪个图片
     * 开始查看照片，默认从哪张开始查看，注意：从 0 开始
     */
    private int selectedIndex;
    /**
     * 图片 url 地址
     * 照片路径数组，图片路径数组
     */
    private List<String> photoUrls;

    /**
     * js的回调
     **/
    private String jsOnResume;

    /**
     * 页面底部 html 路径
     **/
    private String bottomPath;

    /**
     * 预览数据
     */
    private PreviewDataModel previewData;


    /**
     * Returns the stored index as given, or 0 if it was never set; it is not compared with the
     * size of photoUrls.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Returns the same list reference passed to setPhotoUrls, so changes made through either
     * reference are seen by both; it is null until set.
     */
    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public String getBottomPath() {
        return bottomPath;
    }

    public void setBottomPath(String bottomPath) {
        this.bottomPath = bottomPath;
    }


    public PreviewDataModel getPreviewData() {
        return previewData;
    }

    public void setPreviewData(PreviewDataModel previewData) {
        this.previewData = previewData;
    }
}
