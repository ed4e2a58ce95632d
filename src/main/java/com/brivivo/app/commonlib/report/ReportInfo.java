package com.brivivo.app.commonlib.report;

import java.util.HashMap;

/**
 * One reported event: its type (ReportManager.ACTION_TYPE_*), id, key/value extras and the time it
 * was submitted.
 */
public class ReportInfo {
    /**
     * -1 until a type is set; ReportManager refuses an info with a negative type.
     */
    private int actionType = -1;
    private String actionId;
    private HashMap<String, String> extras;
    private long reportTimestamp;

    public ReportInfo() {
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public long getReportTimestamp() {
        return reportTimestamp;
    }

    public void setReportTimestamp(long reportTimestamp) {
        this.reportTimestamp = reportTimestamp;
    }
}
