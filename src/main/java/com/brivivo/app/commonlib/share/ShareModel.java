package com.brivivo.app.commonlib.share;

import android.graphics.Bitmap;

/**
 * What to share: a link card (title, description, target url, logo as bitmap or url), or an image
 * alone, plus a text command for passphrase sharing.
 */
public class ShareModel {
    private String title;
    private String desc;
    private String targetUrl;
    private String logUrl;
    private Bitmap logBitmap;
    private String command;

    public ShareModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public Bitmap getLogBitmap() {
        return logBitmap;
    }

    public void setLogBitmap(Bitmap logBitmap) {
        this.logBitmap = logBitmap;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
