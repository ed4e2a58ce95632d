/*
 * Adapts View.OnClickListener callbacks to AikaDialogInterface listeners and forwards them to
 * AikaHintUtil through a lazily created singleton. The shorter showDialog and showConfirmDialog
 * overloads fill in default labels and flags, then delegate to the nine-argument showDialog. That
 * method chooses showAS2, which shows a title, or showAS5, which does not. Every wrapped listener
 * is called with a null View. dismiss either closes the AlertDialog held in mAlertDialog or, when
 * none is held, closes AikaHintUtil's dialog and clears DialogManager's cached dialog.
 */
package com.calravik.bankhandler.common.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.brivivo.app.commonlib.util.PhoneUtils;

public class DialogUtil {

    private static DialogUtil sDialogUtil;
    /**
     * While this is null, dismiss goes to AikaHintUtil and getDialogContextHashCode returns -1.
     */
    private AlertDialog mAlertDialog;

    public static DialogUtil getInstance() {
        if (sDialogUtil == null) {
            sDialogUtil = new DialogUtil();
        }
        return sDialogUtil;
    }

    /**
     * The private constructor leaves getInstance as the only way to obtain an instance.
     */
    private DialogUtil() {
    }


    public void showDialog(Context activity, String title, String msg, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        // Supplies the default cancel and confirm labels with isTwoButtonDialog true, so this
        // always ends in the showAS2 branch.
        showDialog(activity, title, msg, confirmListener, cancelListener, "取消", "确定", true, true);
    }

    public void showDialog(Context activity, String title, String msg, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener,
                           String cancelBtnText, String sureBtnText, Boolean isTwoButtonDialog) {
        // Passes true as the last flag so the caller's three extra values reach the nine-argument
        // method unchanged.
        showDialog(activity, title, msg, confirmListener, cancelListener, cancelBtnText, sureBtnText,isTwoButtonDialog, true);
    }

    public void showDialog(Context context, String title, String message, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener,
                            int spanStart, int spanEnd, int spanColor) {

        // Uses a -1 icon, a message that is not bold, the default labels and false for both
        // trailing flags. SpanTitleParams takes color first and then start and end, so the
        // arguments are reordered from this method's order.
        AikaHintUtil.getInstance().showDialog(
                context,
                -1,
                title,
                message,
                new DialogController.DialogParams.SpanTitleParams(spanColor, spanStart, spanEnd),
                false, "取消", "确定",
                new AikaDialogInterface.OnClickListener() {
                    // Neither listener here is null-checked, and neither wrapper dismisses, unlike
                    // the two-button branch of the nine-argument showDialog.
                    @Override
                    public void onClick(AikaDialogInterface aikaDialogInterface) {
                        cancelListener.onClick(null);
                    }
                },
                new AikaDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(AikaDialogInterface aikaDialogInterface) {
                        confirmListener.onClick(null);
                    }
                }, false, false);
    }


    /**
     * 显示通用对话框
     */
    public void showDialog(Context activity, String title, String msg, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener,
                           String cancelBtnText, String sureBtnText,  Boolean isTwoButtonDialog, boolean isCanalAuto) {

        // isTwoButtonDialog is a Boolean and is unboxed here, so passing null throws
        // NullPointerException. False selects showAS5, which ignores title.
        if(!isTwoButtonDialog){
            AikaHintUtil.getInstance().showAS5(activity, msg, cancelBtnText, sureBtnText,
                    new AikaDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(AikaDialogInterface aikaDialogInterface) {
                            // A null cancelListener is allowed, and the dialog is still dismissed
                            // afterwards.
                            if (cancelListener != null) {
                                cancelListener.onClick(null);
                            }
                            aikaDialogInterface.dismiss();
                        }
                    },
                    new AikaDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(AikaDialogInterface aikaDialogInterface) {
                          confirmListener.onClick(null);
                        }
                    });
        }else{
            AikaHintUtil.getInstance().showAS2(activity, title, msg, cancelBtnText, sureBtnText,
                    new AikaDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(AikaDialogInterface aikaDialogInterface) {
                            if (cancelListener != null) {
                                cancelListener.onClick(null);
                            }
                            aikaDialogInterface.dismiss();
                        }
                    },
                    new AikaDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(AikaDialogInterface aikaDialogInterface) {
                            if (confirmListener != null) {
                                confirmListener.onClick(null);
                            }
                            // In this branch both wrappers accept a null listener and dismiss only
                            // after it returns, so the listener runs while the dialog is still
                            // open.
                            aikaDialogInterface.dismiss();
                        }
                    });
        }

    }

    public void showConfirmDialogNoAuto(Context activity, String title, String msg, final View.OnClickListener confirmListener) {
        // An empty cancel label and a null cancel listener still go through showAS2, because
        // isTwoButtonDialog is true. This differs from showConfirmDialog only by passing false as
        // the last flag.
        showDialog(activity, title, msg, confirmListener, null, "", "确定",true, false);
    }

    public void showConfirmDialog(Context activity, String title, String msg, final View.OnClickListener confirmListener) {
        showDialog(activity, title, msg, confirmListener, null, "", "确定",true, true);
    }
    /**
     * 显示通用对话框
     */
    public void showConfirmDialog(Context context, String message, final View.OnClickListener confirmListener,
                                  int spanStart, int spanEnd, int spanColor, String sureBtnText) {

        // Passes a null title, a null negative label and a null negative listener, leaving the
        // confirm button as the only one with a label and listener. The span arguments are
        // reordered into SpanTitleParams as color, start, end.
        AikaHintUtil.getInstance().showDialog(context, -1, null, message,
                new DialogController.DialogParams.SpanTitleParams(spanColor, spanStart, spanEnd),
                false, null, sureBtnText, null,
                new AikaDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(AikaDialogInterface aikaDialogInterface) {
                        confirmListener.onClick(null);
                    }
                }, false, false);
    }

    public void showCallDialog(Context context, final String phone) {
        // Delegates directly to PhoneUtils and shows no dialog from this class.
        PhoneUtils.getInstance().callPhone(context, phone);
    }

    public AlertDialog getDialog() {
        return mAlertDialog;
    }

    public void dismiss() {
        if (mAlertDialog != null) {
            try {
                mAlertDialog.dismiss();
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }finally {
                mAlertDialog = null;
            }
        }else {
            AikaHintUtil.getInstance().dismiss();
            // Clearing the cache here stops a later DialogManager.dealCachedDialog from showing a
            // dialog that was prepared before this dismiss.
            DialogManager.getInstance().clearCachedDialog();
            mAlertDialog = null;
        }
    }

    /**
     * Returns -1 when no AlertDialog is held.
     */
    public int getDialogContextHashCode() {
        if (mAlertDialog == null) {
            return -1;
        }

        // A ContextThemeWrapper is unwrapped one level, so the hash comes from its base context
        // rather than from the wrapper.
        if (mAlertDialog.getContext() instanceof ContextThemeWrapper) {
            return ((ContextThemeWrapper) mAlertDialog.getContext()).getBaseContext().hashCode();
        }
        return mAlertDialog.getContext().hashCode();
    }
}
