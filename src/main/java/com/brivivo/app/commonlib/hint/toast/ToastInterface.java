package com.brivivo.app.commonlib.hint.toast;

/**
 * A toast style: type 0 is text only, type 1 text with an icon.
 */
public interface ToastInterface {
    void show();

    void dismiss();

    void setText(CharSequence msg);

    void setText(int strRes);

    void setIcon(int resId);

    ToastInterface setDuration(int duration);

    ToastInterface makeToast(int type, CharSequence msg, int resId);
}
