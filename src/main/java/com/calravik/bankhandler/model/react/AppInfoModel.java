/*
 * Carries an app version string and a run-environment string through plain getters and setters;
 * both stay null until set.
 */
package com.calravik.bankhandler.model.react;

public class AppInfoModel {
    private String appVersion;
    private String runEv;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getRunEv() {
        return runEv;
    }

    public void setRunEv(String runEv) {
        this.runEv = runEv;
    }
}
