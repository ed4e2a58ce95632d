/*
 * Puts a small dialog API in front of a DialogController, which holds all the state. Each instance
 * setter forwards straight to the controller. The nested Builder collects values into
 * DialogController.DialogParams. create() then builds the dialog and applies those values; this
 * step inflates the layout and shows the window at once, so a created dialog is already visible.
 * dismiss() also asks DialogManager to clear its cached dialog by default, and dismiss(false)
 * leaves that cache alone.
 */
package com.calravik.bankhandler.common.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class AikaDialog implements AikaDialogInterface {

    /**
     * Public so Builder.create() can pass it to DialogParams.apply. Every other method here
     * delegates to it.
     */
    public DialogController mDialogController;

    public AikaDialog(Context context) {
        mDialogController = new DialogController(context, this);
    }

    public void setIcon(@DrawableRes int resId) {
        mDialogController.setIcon(resId);
    }

    public void setTitle(@StringRes int resId) {
        mDialogController.setTitle(resId);
    }
    public void setTitle(String title) {
        mDialogController.setTitle(title);
    }

    /**
     * Colours part of the title text already set; it does not set a title. The indices must
     * satisfy 0 <= start <= end <= title length, or the call is ignored. With the title "Notice",
     * start 0 and end 3 colour "Not".
     */
    public void setSpannableTitle(@ColorRes int colorId, int start, int end) {
        mDialogController.setSpannableTitle(colorId, start, end);
    }
    public void setMessage(@StringRes int resId) {
        mDialogController.setMessage(resId);
    }
    public void setMessage(String message) {
        mDialogController.setMessage(message);
    }
    public void setMessageTextBold(boolean isBold) {
        mDialogController.setMessageTextBold(isBold);
    }
    /**
     * Button 1 is the btn_cancel view. An empty or null label hides it and the split line. With a
     * null listener, a click dismisses the controller instead of calling back.
     */
    public void setButton1(@StringRes int resId, OnClickListener listener) {
        mDialogController.setButton1(resId, listener);
    }
    public void setButton1(String label, OnClickListener listener) {
        mDialogController.setButton1(label, listener);
    }
    public void setButton2(@StringRes int resId, OnClickListener listener) {
        mDialogController.setButton2(resId, listener);
    }
    public void setButton2(String label, OnClickListener listener) {
        mDialogController.setButton2(label, listener);
    }

    @Override
    public void show() {
        mDialogController.show();
    }

    @Override
    public void hide() {
        mDialogController.hide();
    }

    @Override
    public boolean isShowing() {
        return mDialogController.isShowing();
    }

    @Override
    public void dismiss() {
        dismiss(true);
    }

    /**
     * AikaHintUtil.dismiss passes false, so any dialog cached in DialogManager survives. The
     * no-argument dismiss() passes true.
     */
    public void dismiss(boolean isClear) {
        mDialogController.dismiss();
        if (isClear) {
            DialogManager.getInstance().clearCachedDialog();
        }
    }

    public boolean isGlobal() {
        return mDialogController.isGlobal();
    }

    /**
     * Returns the hash of the context the dialog was built with, or -1 once the controller has
     * dropped that context during dismissal.
     */
    public int getHashCode() {
        return mDialogController.getHashCode();
    }

    /**
     * Also controls back-key cancelling and installs a cancel listener that clears DialogManager's
     * cache. It does nothing until the AlertDialog exists.
     */
    public void setCanceledOnTouchOutside(boolean isCancel) {
        mDialogController.setCanceledOnTouchOutside(isCancel);
    }

    public AlertDialog getAlertDialog() {
        return mDialogController.getAlertDialog();
    }

    /**
     * Stores values only. Nothing is inflated or shown until create().
     */
    public static class Builder {
        private final DialogController.DialogParams P;

        public Builder(Context context) {
            P = new DialogController.DialogParams(context);
        }

        public Builder setIcon(int iconId) {
            P.mIconResId = iconId;
            return this;
        }
        public Builder setTitle(@StringRes int strId) {
            P.mTitle = P.mContext.getString(strId);
            return this;
        }
        public Builder setTitle(String title) {
            P.mTitle = title;
            return this;
        }
        public Builder setSpannableTitle(DialogController.DialogParams.SpanTitleParams params) {
            P.mSpanTitleParams = params;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            P.mMessgae = P.mContext.getString(messageId);
            return this;
        }
        public Builder setMessage(String message) {
            P.mMessgae = message;
            return this;
        }
        public Builder setMessageTextBold(boolean isBold) {
            P.isBold = isBold;
            return this;
        }
        /**
         * The negative label and listener become button 1 (btn_cancel). A non-null label here,
         * together with an icon, also selects the as7 layout.
         */
        public Builder setNegativeButton(String btnLabel, OnClickListener listener) {
            P.mBtn1Label = btnLabel;
            P.mListener1 = listener;
            return this;
        }
        /**
         * The positive label and listener become button 2 (btn_confirm).
         */
        public Builder setPositiveButton(String btnLabel, OnClickListener listener) {
            P.mBtn2Label = btnLabel;
            P.mListener2 = listener;
            return this;
        }

        public Builder setGlobalAttrs(boolean isGlobal) {
            P.isGlobal = isGlobal;
            return this;
        }
        /**
         * apply() calls setup(), which shows the window. The returned dialog is therefore on
         * screen before this method returns.
         */
        public AikaDialog create() {
            AikaDialog dialog = new AikaDialog(P.mContext);
            P.apply(dialog.mDialogController);
            return dialog;
        }

    }

}
