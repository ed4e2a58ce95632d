package com.calravik.bankhandler.model.staticmodel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 违章查询城市（车牌前缀）
 */
@Table(name = "t_VehicleViolationCity")
public class VehicleViolationCityModel {
    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    //车牌前缀，如"京"
    @Column(name = "provincePrefix")
    private String provincePrefix;
    @Column(name = "isDelete")
    private int isDelete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProvincePrefix() {
        return provincePrefix;
    }

    public void setProvincePrefix(String provincePrefix) {
        this.provincePrefix = provincePrefix;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
