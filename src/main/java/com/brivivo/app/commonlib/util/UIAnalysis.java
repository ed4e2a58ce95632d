/*
 * Tracks whether the app is in the foreground or background by counting activities that have been
 * started but not yet stopped, using lifecycle callbacks registered in init. When that count drops
 * to zero the app is marked as background and listeners are told; the next start marks it as
 * foreground again. The count and the flag change together under one lock, and nothing is counted
 * until init has run.
 */
package com.brivivo.app.commonlib.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

public class UIAnalysis {
    /**
     * Eagerly created singleton; all state below is shared through it.
     */
    private static UIAnalysis mUIAnalysis = new UIAnalysis();

    /**
     * Started minus stopped activities; changed only inside the start and stop callbacks, under
     * mAppForeBackSwitchLock.
     */
    private int mActivityCount = 0;
    private ArrayList<AppForeBackSwitchListener> mAppForeBackSwitchListeners = new ArrayList<>();
    private Object mAppForeBackSwitchLock = new Object();
    /**
     * Starts false, so the very first activity start (count 0 to 1) sends no foreground
     * notification; only a start after a background switch does.
     */
    private boolean mIsAppBackground = false;

    private UIAnalysis() {
    }

    public static UIAnalysis getInstance() {
        return mUIAnalysis;
    }

    /**
     * A null application is ignored and nothing is registered; each call registers another
     * callback, so each start and stop is then counted once per call.
     */
    public void init(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    L.i("onActivityCreated");
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    synchronized (mAppForeBackSwitchLock) {
                        mActivityCount++;
                        if (isAppBackground() && mActivityCount >= 1) {
                            setIsAppBackground(false);
                            // Listeners run while the lock is held, on the thread that delivered
                            // the lifecycle callback.
                            notifyAppSwitchToForeground();
                        }
                        L.i("onActivityStarted mVisibleCount" + mActivityCount);
                    }

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    L.i("onActivityResumed");
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    L.i("onActivityPaused");
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    synchronized (mAppForeBackSwitchLock) {
                        mActivityCount--;
                        // Example: A opens B, B starts (count 2) before A stops (count 1), so
                        // nothing fires; pressing Home stops B, count 0, background is notified;
                        // reopening starts B, count 1, foreground is notified.
                        if (!isAppBackground() && mActivityCount == 0) {
                            setIsAppBackground(true);
                            notifyAppSwitchToBackground();
                        }
                        L.i("onActivityStopped mVisibleCount" + mActivityCount);
                    }

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    L.i("onActivityDestroyed");
                }
            });
        }
    }

    /**
     * Listeners are notified in insertion order and duplicates are kept, so a listener added twice
     * is notified twice; remove drops only the first match.
     */
    public void addAppForeBackSwitchListener(AppForeBackSwitchListener listener) {
        mAppForeBackSwitchListeners.add(listener);
    }

    public void remAppForeBackSwitchListener(AppForeBackSwitchListener listener) {
        mAppForeBackSwitchListeners.remove(listener);
    }

    private void notifyAppSwitchToForeground() {
        for (AppForeBackSwitchListener listener : mAppForeBackSwitchListeners) {
            listener.onAppSwitchToForeground();
        }
    }

    private void notifyAppSwitchToBackground() {
        for (AppForeBackSwitchListener listener : mAppForeBackSwitchListeners) {
            listener.onAppSwitchToBackground();
        }
    }

    public boolean isAppBackground() {
        return mIsAppBackground;
    }

    private void setIsAppBackground(boolean isAppBackground) {
        mIsAppBackground = isAppBackground;
    }

    public int getActivityCount() {
        return mActivityCount;
    }

    public interface AppForeBackSwitchListener {
        void onAppSwitchToForeground();

        void onAppSwitchToBackground();
    }
}
