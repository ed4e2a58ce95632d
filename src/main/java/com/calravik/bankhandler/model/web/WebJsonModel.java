package com.calravik.bankhandler.model.web;

/**
 * prompt方式调用原生时的数据：{func, arg:[...]}
 */
public class WebJsonModel {
    private String func;
    private String[] arg;

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public String[] getArg() {
        return arg;
    }

    public void setArg(String[] arg) {
        this.arg = arg;
    }
}
