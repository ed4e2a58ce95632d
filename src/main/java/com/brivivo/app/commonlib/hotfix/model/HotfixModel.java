package com.brivivo.app.commonlib.hotfix.model;

/**
 * Server answer to the hotfix check. isNeedUpdate 1 means a patch is to be downloaded from url.
 */
public class HotfixModel {
    private int isNeedUpdate;
    private String url;
    private String bugVersion;

    public int getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(int isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBugVersion() {
        return bugVersion;
    }

    public void setBugVersion(String bugVersion) {
        this.bugVersion = bugVersion;
    }
}
