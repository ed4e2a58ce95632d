/*
 * Presenter for the custom-address screen. initUI pushes the stored debug custom URL into the
 * view, and commitConfigChange stores a new URL and then asks the view to restart; start and
 * destroy do nothing.
 */
package com.calravik.bankhandler.sysinfo;

import com.calravik.bankhandler.common.util.helper.AppConfigHelper;

/**
 * 自定义服务器地址处理
 */

public class CustomBuildPresent implements SysInfoContract.CustomBuildBasePresent {

    private SysInfoContract.CustomBuildView view;
    private SysInfoContract.AppInfoControler mAppInfoControler;
    private AppConfigHelper mAppConfigHelper;

    public CustomBuildPresent(SysInfoContract.CustomBuildView view, SysInfoContract.AppInfoControler controler) {
        this.view = view;
        mAppInfoControler = controler;
        mAppConfigHelper = AppConfigHelper.getInstance();
    }

    @Override
    public void initUI() {
        // The value may be null; the view's setAppBuildConfig ignores null or empty input.
        String url = mAppConfigHelper.getDebugCustomUrl();
        view.setAppBuildConfig(url);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void commitConfigChange(String url) {
        // The URL is stored before the restart is requested, so the app reads the new address when
        // it comes back up.
        mAppConfigHelper.setDebugCustomUrl(url);
        view.restartApp();
    }
}
