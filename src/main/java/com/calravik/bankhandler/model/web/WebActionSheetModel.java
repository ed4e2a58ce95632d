package com.calravik.bankhandler.model.web;

/**
 * 底部选择框的一项
 */
public class WebActionSheetModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
