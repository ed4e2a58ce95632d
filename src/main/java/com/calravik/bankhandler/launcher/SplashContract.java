/*
 * Defines the two sides of the splash screen: Present runs the startup work, and View, also a
 * Handler.Callback, receives navigation and finish calls.
 */
package com.calravik.bankhandler.launcher;

import android.os.Handler;

public interface SplashContract {

    interface Present {

        void init();

        void initBasicData();

        void startPollService();
    }

    interface View extends Handler.Callback {

        void showMainUI();

        void finishUI();

        void preloadRN();

        boolean isUIFinish();
    }

}
