package com.calravik.bankhandler.model.web;

/**
 * 区域（车牌省份简称）
 */
public class RegionModels {
    private String regName;

    public String getRegName() {
        return regName;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }
}
