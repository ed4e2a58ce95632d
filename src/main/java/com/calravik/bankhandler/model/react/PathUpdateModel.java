/*
 * Holds one update-check result covering three parts, each with its own flag: an HTML bundle, an
 * RN bundle and a list of TPathConfig entries. The HTML and RN parts each pair a version string
 * with a bundle URL. The path part pairs the list with a long timestamp. The flags are plain ints
 * with no boolean helper here, unlike the other models, so callers must compare the values
 * themselves. Every field defaults to 0 or null until set.
 */
package com.calravik.bankhandler.model.react;

import com.calravik.bankhandler.model.staticmodel.TPathConfig;

import java.util.List;

public class PathUpdateModel {
    private String htmlVersion;
    private String htmlBundleUrl;
    private String rnVersion;
    private String rnBundleUrl;
    /**
     * The three update flags default to 0 when the source omits them.
     */
    private int isRnUpdate;
    private int isPathConfigUpdate;
    private int isHtmlUpdate;
    private List<TPathConfig> pathes;
    private long lastPathConfigUpdateTime;

    public int getIsHtmlUpdate() {
        return isHtmlUpdate;
    }

    public void setIsHtmlUpdate(int isHtmlUpdate) {
        this.isHtmlUpdate = isHtmlUpdate;
    }

    public String getHtmlVersion() {
        return htmlVersion;
    }

    public void setHtmlVersion(String htmlVersion) {
        this.htmlVersion = htmlVersion;
    }

    public String getHtmlBundleUrl() {
        return htmlBundleUrl;
    }

    public void setHtmlBundleUrl(String htmlBundleUrl) {
        this.htmlBundleUrl = htmlBundleUrl;
    }

    public int getIsRnUpdate() {
        return isRnUpdate;
    }

    public void setIsRnUpdate(int isRnUpdate) {
        this.isRnUpdate = isRnUpdate;
    }

    public String getRnVersion() {
        return rnVersion;
    }

    public void setRnVersion(String rnVersion) {
        this.rnVersion = rnVersion;
    }

    public String getRnBundleUrl() {
        return rnBundleUrl;
    }

    public void setRnBundleUrl(String rnBundleUrl) {
        this.rnBundleUrl = rnBundleUrl;
    }

    public int getIsPathConfigUpdate() {
        return isPathConfigUpdate;
    }

    public void setIsPathConfigUpdate(int isPathConfigUpdate) {
        this.isPathConfigUpdate = isPathConfigUpdate;
    }

    public List<TPathConfig> getPathes() {
        return pathes;
    }

    /**
     * Stores the given list reference as is; a later change to that list shows through
     * getPathes().
     */
    public void setPathes(List<TPathConfig> pathes) {
        this.pathes = pathes;
    }

    public long getLastPathConfigUpdateTime() {
        return lastPathConfigUpdateTime;
    }

    public void setLastPathConfigUpdateTime(long lastPathConfigUpdateTime) {
        this.lastPathConfigUpdateTime = lastPathConfigUpdateTime;
    }
}
