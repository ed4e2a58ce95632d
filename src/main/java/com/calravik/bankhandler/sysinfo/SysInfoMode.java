package com.calravik.bankhandler.sysinfo;

/**
 * 系统信息列表的一项，type见SysType
 */
public class SysInfoMode {
    private String title;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
