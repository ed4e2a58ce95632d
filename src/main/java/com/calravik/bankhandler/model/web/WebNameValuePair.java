package com.calravik.bankhandler.model.web;

/**
 * h5缓存的键值对
 */
public class WebNameValuePair {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
