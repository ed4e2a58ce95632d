/*
 * Holds the data for one app update as plain getters and setters, with a single derived check that
 * turns the integer finish-page flag into a boolean for callers.
 */
package com.calravik.bankhandler.model;

public class UpdateModel {

    private String url;
    private String versionNum;//版本名称
    private int versionUpdate;//版本号
    private String versionInfor;//版本信息
    private String versionTitle;//版本title;
    private String downloadUrl;
    /**
     * Defaults to 0 until set, so a freshly built object reports that the page does not need to
     * finish.
     */
    private int isNeedFinishPage;

    //后台返回的0表示不退出，1表示退出。
    public int getIsNeedFinishPage() {
        return isNeedFinishPage;
    }

    public void setIsNeedFinishPage(int isNeedFinishPage) {
        this.isNeedFinishPage = isNeedFinishPage;
    }
    //将后台返回的0或者1转为boolean
    public boolean isNeedFinishPage(){
        // Only an exact 1 yields true; 0, the unset default, or any other value such as 2 yields
        // false.
        return isNeedFinishPage == 1;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersionTitle() {
        return versionTitle;
    }

    public void setVersionTitle(String versionTitle) {
        this.versionTitle = versionTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersionUpdate() {
        return versionUpdate;
    }

    public void setVersionUpdate(int versionUpdate) {
        this.versionUpdate = versionUpdate;
    }

    public String getVersionInfor() {
        return versionInfor;
    }

    public void setVersionInfor(String versionInfor) {
        this.versionInfor = versionInfor;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }
}
