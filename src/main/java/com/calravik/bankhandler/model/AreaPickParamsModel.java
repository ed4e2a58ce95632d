package com.calravik.bankhandler.model;

/**
 * 选择地区的参数：type 0 弹框选择，1 打开城市选择页；deep 3 时选到区县
 */
public class AreaPickParamsModel {
    private int type;
    private int deep;
    private int addAllForCounty;
    private Integer provinceID;
    private Integer cityID;
    private Integer countyID;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public int getAddAllForCounty() {
        return addAllForCounty;
    }

    public void setAddAllForCounty(int addAllForCounty) {
        this.addAllForCounty = addAllForCounty;
    }

    public Integer getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(Integer provinceID) {
        this.provinceID = provinceID;
    }

    public Integer getCityID() {
        return cityID;
    }

    public void setCityID(Integer cityID) {
        this.cityID = cityID;
    }

    public Integer getCountyID() {
        return countyID;
    }

    public void setCountyID(Integer countyID) {
        this.countyID = countyID;
    }
}
