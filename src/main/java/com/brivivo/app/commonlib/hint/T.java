package com.brivivo.app.commonlib.hint;

import android.content.Context;
import android.text.TextUtils;

import com.brivivo.app.commonlib.hint.toast.ToastInterface;
import com.brivivo.app.commonlib.hint.toast.ToastProxy;

/**
 * T 类是Toast的包装类，工具类
 */

public class T {
    /**
     * 当前显示的提示框
     */
    public static ToastInterface mToast;
    /**
     * 是否显示Toast
     */
    public static boolean isShow = true;
    /**
     * 构造方法私有化，无法实例化
     */
    private T() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 显示Toast提示，默认为短时间显示
     * @param context 上下文
     * @param msg 字符串信息，以字符串的形式显示
     * @see     {@link #showShort(Context, int)} 链接 显示提示信息
     */
    public static void showShort(Context context, CharSequence msg) {
        // A null context is silently ignored.
        if(context == null)
            return;
        // isShow switches off every method of this class at once. An empty message shows nothing.
        if (isShow && !TextUtils.isEmpty(msg)) {
            // Type 0 selects the text-only layout and icon 0 means no image. Duration 0 maps to
            // 1500 ms. Each call builds a fresh proxy and keeps it in mToast for dismiss.
            mToast = new ToastProxy(context).makeToast(0, msg, 0).setDuration(0);
            mToast.show();
        }
    }

    /**
     * 显示Toast提示，默认为短时间显示
     * @param context 上下文
     * @param resId 字符串信息,已整型的形式显示
     * @see     {@link #showShort(Context, CharSequence)} 链接 显示提示信息
     */
    public static void showShort(Context context, int resId) {
        if(context == null)
            return;
        // Only positive resource ids are shown; 0 and negative values are ignored.
        if (isShow && resId > 0 ) {
            mToast = new ToastProxy(context).makeToast(0, context.getString(resId), 0).setDuration(0);
            mToast.show();
        }
    }

    /**
     * 显示Toast提示，默认为给定长时间显示
     * @param context 上下文
     * @param msg 字符串信息，以字符串的形式显示
     * @see     {@link #showLong(Context, int)} 链接 显示提示信息
     */
    public static void showLong(Context context, CharSequence msg) {
        if(context == null)
            return;
        if (isShow && !TextUtils.isEmpty(msg)) {
            // Duration 1 maps to 3000 ms.
            mToast = new ToastProxy(context).makeToast(0, msg, 0).setDuration(1);
            mToast.show();
        }
    }

    /**
     * 显示Toast提示，默认为给定长时间显示
     * @param context 上下文
     * @param resId 字符串信息,已整型的形式显示
     * @see     {@link #showLong(Context, CharSequence)} 链接 显示提示信息
     */
    public static void showLong(Context context, int resId) {
        if(context == null)
            return;
        if (isShow && resId > 0) {
            mToast = new ToastProxy(context).makeToast(0, context.getString(resId), 0).setDuration(1);
            mToast.show();
        }
    }

    /**
     * 显示Toast提示，参数为给定时间显示时长
     * @param context 上下文
     * @param msg 字符串信息
     * @param duration 显示时长
     * @see #show(Context, int, int)  链接 显示提示信息
     */
    public static void show(Context context, CharSequence msg, int duration) {
        if(context == null)
            return;
        if (isShow && !TextUtils.isEmpty(msg)) {
            // The duration is passed through unchanged. 0 and 1 pick the short and long presets;
            // any other value counts as milliseconds.
            mToast = new ToastProxy(context).makeToast(0, msg, 0).setDuration(duration);
            mToast.show();
        }
    }
    /**
     * 显示Toast提示，参数为给定时间显示时长
     * @param context 上下文
     * @param resId 字符串信息,已整型形式显示
     * @param duration 显示时长
     * @see #show(Context, CharSequence, int)  链接 显示提示信息
     */
    public static void show(Context context, int resId, int duration) {
        if(context == null)
            return;
        if (isShow && resId > 0 ) {
            mToast = new ToastProxy(context).makeToast(0, context.getString(resId), 0).setDuration(duration);
            mToast.show();
        }
    }

    /**
     * 显示带图片的Toast提示，短时间显示
     * @param context 上下文
     * @param iconId 图片资源ID
     * @param msg 字符串信息
     */
    public static void showImg(Context context, int iconId, CharSequence msg){
        if(context == null)
            return;
        if (isShow && !TextUtils.isEmpty(msg)) {
            // Type 1 uses the layout with an image view. An iconId of 0 leaves that image unset.
            mToast = new ToastProxy(context).makeToast(1, msg, iconId).setDuration(0);
            mToast.show();
        }
    }

    /**
     * 隐藏Toast提示
     */
    public static void dismiss() {
        // Only the most recent toast is reachable here; earlier ones are not tracked.
        if (mToast != null) {
            mToast.dismiss();
            mToast = null;
        }
    }


}
