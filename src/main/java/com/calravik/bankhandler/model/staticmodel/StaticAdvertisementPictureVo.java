package com.calravik.bankhandler.model.staticmodel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 静态库中的广告图片，location为StaticDataHelper.AdvertisementType的名字
 */
@Table(name = "t_StaticAdvertisementPicture")
public class StaticAdvertisementPictureVo {
    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    @Column(name = "location")
    private String location;
    @Column(name = "photoPath")
    private String photoPath;
    @Column(name = "sort")
    private int sort;
    //0 通用 1 iOS 2 android
    @Column(name = "appType")
    private int appType;
    @Column(name = "isDelete")
    private int isDelete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
