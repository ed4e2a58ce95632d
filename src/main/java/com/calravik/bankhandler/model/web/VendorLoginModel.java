package com.calravik.bankhandler.model.web;

/**
 * 第三方登录参数，vendor如"wechat"
 */
public class VendorLoginModel {
    private String vendor;
    private String secret;

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
