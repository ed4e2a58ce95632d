/*
 * Reaches the hidden platform WindowManagerGlobal singleton through reflection and lets callers
 * ask it to trim memory at a given level. The constructor looks up and stores that singleton.
 * trimMemory then finds the trim method by name, first trimMemory and then startTrimMemory, caches
 * whichever exists and invokes it. Every reflection failure is caught and reported, so the call
 * does nothing rather than throwing.
 */
package com.brivivo.app.commonlib.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WinManagerGlobalHack {
    /**
     * Stays null if any lookup in the constructor failed; trimMemory checks it first.
     */
    private Object windowManagerGlobal;
    /**
     * Cached after the first successful lookup so later calls skip the search; while neither name
     * is found it stays null and the search repeats on each call.
     */
    private Method mTrimMemoryM;

    private static WinManagerGlobalHack sWinManagerGlobalHack = null;

    private WinManagerGlobalHack() {
        try {
            Class winManagerGlobalCls = Class.forName("android.view.WindowManagerGlobal");
            // getInstance is static, so invoke takes a null receiver.
            Method getInstanceM = winManagerGlobalCls.getDeclaredMethod("getInstance");
            getInstanceM.setAccessible(true);
            windowManagerGlobal = getInstanceM.invoke(null);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily on the first call; the reflective lookup runs when the instance is
     * constructed.
     */
    public static WinManagerGlobalHack getInstance() {
        if (sWinManagerGlobalHack == null) {
            sWinManagerGlobalHack = new WinManagerGlobalHack();
        }
        return sWinManagerGlobalHack;
    }

    /**
     * reflect hack the trimMemory (or startTrimMemory) of WindowManagerGlobal
     *
     * @param level memory level are :
     *              TRIM_MEMORY_RUNNING_CRITICAL
     *              TRIM_MEMORY_RUNNING_LOW
     *              TRIM_MEMORY_RUNNING_MODERATE
     *              TRIM_MEMORY_COMPLETE
     *              TRIM_MEMORY_BACKGROUND
     *              TRIM_MEMORY_MODERATE
     *              TRIM_MEMORY_UI_HIDDEN
     */
    public void trimMemory(int level) {
        if (windowManagerGlobal != null) {
            if (mTrimMemoryM == null) {
                try {
                    // getDeclaredMethod sees only methods declared on the runtime class itself,
                    // and setAccessible allows calling one that is not public.
                    mTrimMemoryM = windowManagerGlobal.getClass().getDeclaredMethod("trimMemory", int.class);
                    mTrimMemoryM.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    L.i("windowManagerGlobal trimMemory not found");
                    try {
                        // Fallback name, tried only when trimMemory is absent.
                        mTrimMemoryM = windowManagerGlobal.getClass().getDeclaredMethod("startTrimMemory", int.class);
                        mTrimMemoryM.setAccessible(true);
                    } catch (NoSuchMethodException e1) {
                        L.i("windowManagerGlobal startTrimMemory not found");
                    }
                }
            }
            if (mTrimMemoryM != null) {
                try {
                    // level is boxed to Integer and unboxed for the int parameter; an exception
                    // thrown inside the target arrives wrapped in InvocationTargetException.
                    mTrimMemoryM.invoke(windowManagerGlobal, level);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        } else {
            L.w("windowManagerGlobal is null");
        }
    }
}
