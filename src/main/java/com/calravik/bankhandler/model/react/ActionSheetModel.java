package com.calravik.bankhandler.model.react;

import com.calravik.bankhandler.model.web.WebActionSheetModel;

import java.util.List;

/**
 * RN底部选择框参数
 */
public class ActionSheetModel {
    private String title;
    private String clearText;
    private List<WebActionSheetModel> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClearText() {
        return clearText;
    }

    public void setClearText(String clearText) {
        this.clearText = clearText;
    }

    public List<WebActionSheetModel> getItems() {
        return items;
    }

    public void setItems(List<WebActionSheetModel> items) {
        this.items = items;
    }
}
