package com.calravik.bankhandler.model.web;

/**
 * js与原生交互的数据结构：{callback, object, code}
 * object 可能是字符串、对象或数组，所以用 Object 接收，由调用方按需转换。
 */
public class WebModel {
    private String callback;
    private Object object;
    private int code;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
