package com.calravik.bankhandler.model.web;

/**
 * 加载框/提示：type 1 加载框，2 失败提示，3 成功提示，4 文字提示
 */
public class LoadingModel {
    private int type;
    private String message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
