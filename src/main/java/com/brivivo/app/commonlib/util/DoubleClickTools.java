/*
 * Debounces clicks app-wide: isFastDoubleClick returns true within 100 ms of the last accepted
 * call, and a rejected call does not reset the timer.
 */
package com.brivivo.app.commonlib.util;

public class DoubleClickTools {
    private static long lastClickTime;

    private static final int VALID_INTERVAL_TIME = 100;

    public synchronized static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < VALID_INTERVAL_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
