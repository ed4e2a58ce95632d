package com.calravik.bankhandler.model.react;

import com.pickerview.TimePopupWindow;

/**
 * RN时间选择参数：mode 为 date / time / datetime / month，时间均为毫秒
 */
public class SelectDateModel {
    private String mode;
    //可选范围
    private Long startTime;
    private Long endTime;
    //默认选中的时间
    private Long date;

    public static TimePopupWindow.Type transferType(String mode) {
        if ("time".equals(mode)) {
            return TimePopupWindow.Type.HOURS_MINS;
        } else if ("datetime".equals(mode)) {
            return TimePopupWindow.Type.ALL;
        } else if ("month".equals(mode)) {
            return TimePopupWindow.Type.YEAR_MONTH;
        }
        return TimePopupWindow.Type.YEAR_MONTH_DAY;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }
}
