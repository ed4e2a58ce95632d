/*
 * Forwards every ToastInterface call to one delegate, which is a CommonToastStyle built from the
 * given context unless setAikaToastInterface swaps it. makeToast and setDuration return the
 * delegate's own result, not this proxy, so chained calls such as
 * makeToast(...).setDuration(...).show() go straight to the delegate.
 */
package com.brivivo.app.commonlib.hint.toast;

import android.content.Context;
import android.support.annotation.DrawableRes;

public class ToastProxy implements ToastInterface {

    /**
     * Same millisecond values CommonToastStyle.setDuration uses for codes 1 and 0.
     */
    static final int LONG_DELAY = 3000;     // 3 seconds
    static final int SHORT_DELAY = 1500; // 1.5 seconds

    ToastInterface mToastInterface;

    public ToastProxy(Context context) {
        mToastInterface = new CommonToastStyle(context);
    }

    /**
     * 设置Toast样式
     *
     * @param toastInterface toast展示接口
     */
    public void setAikaToastInterface(ToastInterface toastInterface) {
        // Replaces the delegate for later calls only; a toast already made by the old delegate is
        // not touched.
        mToastInterface = toastInterface;
    }

    @Override
    public void show() {
        mToastInterface.show();
    }

    @Override
    public void dismiss() {
        mToastInterface.dismiss();
    }

    @Override
    public void setText(CharSequence msg) {
        mToastInterface.setText(msg);
    }

    @Override
    public void setText(int strRes) {
        mToastInterface.setText(strRes);
    }

    @Override
    public void setIcon(@DrawableRes int resId) {
        mToastInterface.setIcon(resId);
    }

    @Override
    public ToastInterface setDuration(int duration) {
        return mToastInterface.setDuration(duration);
    }

    @Override
    public ToastInterface makeToast(int type, CharSequence msg, int resId) {
        return mToastInterface.makeToast(type, msg, resId);
    }
}
