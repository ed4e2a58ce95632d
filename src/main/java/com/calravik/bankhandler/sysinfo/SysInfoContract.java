/*
 * Declares the view and presenter interfaces for the debug-info screen: a root view, a list view,
 * a detail view, a build-environment view, two presenters, and the controller that reads app info
 * and changes configuration. SysInfoPresent implements Present against the root, list and detail
 * views.
 */
package com.calravik.bankhandler.sysinfo;

import com.calravik.bankhandler.base.BasePresent;
import com.calravik.bankhandler.base.BaseView;

import java.util.List;

public class SysInfoContract {

    /**
     * 首页底层View
     */
    interface SysRootView extends BaseView {
        void showDetailUI(int type);
    }

    /**
     * 编译环境选择的View
     */
    interface CustomBuildView extends BaseView {
        void setAppBuildConfig(String currentConfig);

        void restartApp();
    }

    /**
     * 数据展示View
     */
    interface SysDetailView extends BaseView {
        void showDetail(String detail);

        void hideDetailView();

        void hideChooseView();

        void setSelectedConfig();

        void setPresenter(Present present);
        void restartApp();
    }

    /**
     * 首页列表View
     */
    interface SysInfoView extends BaseView {
        void setInfoItem(List<SysInfoMode> sysModes);

        void setPresenter(Present present);
    }

    interface AppInfoControler {
        void changeAppConfig();

        /**
         * Returns the text shown for one SysType value.
         */
        String getAppInfoDetail(int type);
    }

    /**
     * present
     */
    interface Present extends BasePresent {
        String getDetailByType(int type);

        void showDetail(int type);

        void initSysDetailUI(int type);

        void commitConfigChange();//改变配置文件
    }

    interface CustomBuildBasePresent extends BasePresent {
        void initUI();
        void commitConfigChange(String config);

    }

}
