/*
 * Drives the debug-info screen. It builds the four list entries, maps a tapped position to a
 * SysType, and asks the root view to open that type. It then fills whichever detail view was last
 * attached through setSysDetailView. App info text and configuration changes go through the
 * AppInfoControler.
 */
package com.calravik.bankhandler.sysinfo;

import com.calravik.bankhandler.common.util.helper.AppConfigHelper;

import java.util.ArrayList;
import java.util.List;

public class SysInfoPresent implements SysInfoContract.Present {

    private SysInfoContract.SysDetailView mSysDetailView;
    private SysInfoContract.SysInfoView mSysInfoView;
    private SysInfoContract.SysRootView mSysRootView;
    private SysInfoContract.AppInfoControler mAppInfoControler;

    /**
     * Parallel to mTypes: the title at index i labels the type at index i, so both arrays must
     * keep the same length and order.
     */
    private String[] mTitles = {"用户信息", "系统信息", "编译环境", "启动Log"};
    private int[] mTypes = {SysType.USER_INFO, SysType.VERSION_INFO, SysType.BUILD_TYPE_ENV, SysType.LOG_INFO};
    private List<SysInfoMode> mSysInfoModes;

    public SysInfoPresent(SysInfoContract.SysRootView sysRootView,
                          SysInfoContract.SysInfoView sysInfoView,
                          SysInfoContract.AppInfoControler appInfoControler) {
        mSysRootView = sysRootView;
        mSysInfoView = sysInfoView;
        mAppInfoControler = appInfoControler;
        mSysInfoView.setPresenter(this);
        // Constructing the presenter is enough to switch AppConfigHelper into debug mode.
        AppConfigHelper.getInstance().setDebugMode(true);
    }

    public void setSysDetailView(SysInfoContract.SysDetailView sysDetailView) {
        mSysDetailView = sysDetailView;
        sysDetailView.setPresenter(this);
    }

    @Override
    public void start() {
        initIndexTitle();
    }

    @Override
    public void destroy() {
        mSysInfoModes = null;
    }

    @Override
    public String getDetailByType(int type) {
        return mAppInfoControler.getAppInfoDetail(type);
    }

    @Override
    public void showDetail(int type) {
        mSysRootView.showDetailUI(type);
    }

    @Override
    public void initSysDetailUI(int type) {
        // The build environment type shows the config chooser instead of text; every other type
        // hides the chooser and shows the controller's text. Requires setSysDetailView to have
        // been called first.
        if (type == SysType.BUILD_TYPE_ENV) {
            mSysDetailView.hideDetailView();
            mSysDetailView.setSelectedConfig();
        } else {
            mSysDetailView.hideChooseView();
            String detail = getDetailByType(type);
            mSysDetailView.showDetail(detail);
        }
    }

    @Override
    public void commitConfigChange() {
        mAppInfoControler.changeAppConfig();
        // The config is changed before the restart is requested, so the app comes back up with the
        // new setting.
        mSysDetailView.restartApp();
    }

    private void initIndexTitle() {
        mSysInfoModes = new ArrayList<>();
        for (int index = 0; index < mTitles.length; index++) {
            SysInfoMode SysInfoMode = new SysInfoMode();
            SysInfoMode.setTitle(mTitles[index]);
            SysInfoMode.setType(mTypes[index]);
            mSysInfoModes.add(SysInfoMode);
        }
        mSysInfoView.setInfoItem(mSysInfoModes);
    }

    public void handleItemClick(int position) {
        // Requires start to have run since the last destroy. For example, position 2 gives
        // BUILD_TYPE_ENV, and the root view then opens the build environment fragment.
        int type = mSysInfoModes.get(position).getType();
        showDetail(type);
    }
}
