package com.calravik.bankhandler.model.user;

/**
 * 登录接口返回：token和员工信息
 */
public class HttpUserModel {
    private String token;
    private UserInfoModel empInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoModel getEmpInfo() {
        return empInfo;
    }

    public void setEmpInfo(UserInfoModel empInfo) {
        this.empInfo = empInfo;
    }
}
