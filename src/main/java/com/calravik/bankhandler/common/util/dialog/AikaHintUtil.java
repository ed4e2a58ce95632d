/*
 * Keeps at most one current AikaDialog behind a shared instance and decides whether a show request
 * is displayed now, after a delay, or only cached. The public showDialog checks the context's
 * state first. If a dialog is already showing, it waits 2.5 s on the main thread, dismisses that
 * dialog, and then builds the new one. Global dialogs whose Activity is going away are handed to
 * DialogManager's cache instead. The private showDialog builds the dialog through
 * AikaDialog.Builder, which displays it, and also caches global dialogs. The showAS* methods are
 * presets that fill in fixed arguments.
 */
package com.calravik.bankhandler.common.util.dialog;

import android.app.Activity;
import android.content.Context;

import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.base.BaseActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AikaHintUtil {

    public final static String TAG = "AikaHintUtil";
    /**
     * Shared instance, read without locking by getInstance.
     */
    private static volatile AikaHintUtil sAikaHintUtil = null;
    /**
     * The dialog currently tracked. Each build in the private showDialog replaces it, and
     * dismiss() sets it to null.
     */
    private AikaDialog mAikaDialog;

    private AikaHintUtil() {
    }

    /**
     * While the field is still null, an instance is created inside a lock on the class and stored.
     * Later calls return the stored one.
     */
    public static AikaHintUtil getInstance() {
        if (sAikaHintUtil == null) {
            synchronized (AikaHintUtil.class) {
                sAikaHintUtil = new AikaHintUtil();
                return sAikaHintUtil;
            }
        } else {
            return sAikaHintUtil;
        }
    }


    public AikaDialog getAikaDialog() {
        return mAikaDialog;
    }

    public boolean isShowing() {
        if (mAikaDialog == null) return false;
        else return mAikaDialog.isShowing();
    }

    /**
     * Passes false, so DialogManager's cached dialog is kept. An IllegalArgumentException from the
     * window is printed, and the reference is cleared either way.
     */
    public void dismiss() {
        if (mAikaDialog != null) {
            try {
                mAikaDialog.dismiss(false);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                mAikaDialog = null;
            }
        }
    }

    public boolean isGlobal() {
        if (mAikaDialog != null) return mAikaDialog.isGlobal();
        else return false;
    }

    /**
     * Runs on the main thread whatever thread calls it, and reads mAikaDialog at that moment
     * rather than at call time. Errors are dropped.
     */
    public void hide() {
        Flowable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubScriber<String>() {
                    @Override
                    public void onNext(String s) {
                        if (mAikaDialog != null) mAikaDialog.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Same main-thread hop as hide(). It does nothing if no dialog is tracked by then.
     */
    public void show() {
        Flowable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubScriber<String>() {
                    @Override
                    public void onNext(String s) {
                        if (mAikaDialog != null) mAikaDialog.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Returns -1 when no dialog is tracked. A negative hash, such as the -1 returned after the
     * controller dropped its context, also dismisses and forgets the dialog before returning.
     */
    public int getDialogContextHashCode() {
        if (mAikaDialog != null) {
            int contextHashCode = mAikaDialog.getHashCode();
            if (contextHashCode < 0) dismiss();
            return contextHashCode;
        } else {
            return -1;
        }
    }

    public void showDialog(final Context context,
                           final int icon,
                           final String title,
                           final String message,
                           final DialogController.DialogParams.SpanTitleParams params,
                           final boolean isBold,
                           final String btn1Label,
                           final String btn2Label,
                           final AikaDialogInterface.OnClickListener listener1,
                           final AikaDialogInterface.OnClickListener listener2,
                           final boolean isGlobal,
                           final boolean isCanceable) {

        boolean isFinishing = false;
        // Only non-global requests are rejected for a finishing Activity. A global request
        // continues so that it can be cached below.
        if (!isGlobal && context instanceof Activity && ((Activity) context).isFinishing()) {
            isFinishing = true;
        }

        if (context != null && !isFinishing) {
            // For a BaseActivity, the isDestroy() result replaces the earlier flag.
            if(context instanceof BaseActivity){
                isFinishing = ((BaseActivity) context).isDestroy();
            }
            // A dialog is already up. The new one is built 2500 ms later on the main thread, after
            // the old one is dismissed.
            if (!isFinishing && isShowing()) {
                Flowable.just(1)
                        .delaySubscription(2500, TimeUnit.MILLISECONDS, Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubScriber<Integer>() {
                        @Override
                        public void onNext(Integer i) {
                            AikaHintUtil.this.dismiss();
                            // Calls the private overload directly, so isShowing is not checked
                            // again.
                            AikaHintUtil.this.showDialog(isGlobal, context, icon, title, message, isBold, params, btn1Label, listener1, btn2Label, listener2, isCanceable);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                });
            }else if (isFinishing && isGlobal) {
                // Reached for a global request whose BaseActivity reports destroyed. Nothing is
                // shown; the values are only cached.
                DialogManager.getInstance().setCachedDialog(icon, title, message, params, isBold, btn1Label, btn2Label, listener1, listener2, isGlobal,isCanceable);
            }else{
                // Also reached when isDestroy() was true for a non-global request. The private
                // overload then applies its own isFinishing check.
                showDialog(isGlobal, context, icon, title, message, isBold, params, btn1Label, listener1, btn2Label, listener2, isCanceable);
            }
        } else {
            // A null context, or a non-global request from a finishing Activity, shows nothing.
            L.w("context is null or activity is finishing....");
        }
    }


    /**
     * Its parameter order differs from the public overload: isGlobal comes first, isBold comes
     * before params, and each label sits next to its listener.
     */
    private void showDialog(final boolean isGlobal,
                           final Context context,
                           final int icon,
                           final String title,
                           final String message,
                           final boolean isBold,
                           final DialogController.DialogParams.SpanTitleParams params,
                           final String btn1Label,
                           final AikaDialogInterface.OnClickListener listener1,
                           final String btn2Label,
                           final AikaDialogInterface.OnClickListener listener2,
                           final boolean isCanceable) {

        boolean isFinishing = false;
        // A finishing Activity stops the build. A global request is still cached so it is not
        // lost.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            isFinishing = true;
        }

        if (isFinishing) {
            if (isGlobal) {
                DialogManager.getInstance().setCachedDialog(icon, title, message, params, isBold, btn1Label, btn2Label, listener1, listener2, isGlobal,isCanceable);
            }
            return;
        }

        // create() inflates and shows the window, so the dialog is visible before it is stored
        // here. An earlier dialog is replaced without being dismissed.
        mAikaDialog = new AikaDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setMessageTextBold(isBold)
                .setSpannableTitle(params)
                .setNegativeButton(btn1Label, listener1)
                .setPositiveButton(btn2Label, listener2)
                .setGlobalAttrs(isGlobal)
                .create();

        // Overrides the non-cancelable default set in setup. When true, it also lets a cancel
        // clear DialogManager's cache.
        mAikaDialog.setCanceledOnTouchOutside(isCanceable);

        // Global dialogs are cached after they are shown.
        if (isGlobal) {
            DialogManager.getInstance().setCachedDialog(icon, title, message, params, isBold, btn1Label, btn2Label, listener1, listener2, isGlobal,isCanceable);
        }

    }

    /**
     * message 、两个按钮
     *
     * @param context
     * @param message
     * @param btn1Label
     * @param btn2Label
     * @param listener1
     * @param listener2
     */
    public void showAS1(Context context, String message, String btn1Label, String btn2Label,
                        AikaDialogInterface.OnClickListener listener1, AikaDialogInterface.OnClickListener listener2) {

        // Icon 0 selects the plain message layout, with a title that is hidden because it is null.
        showDialog(context, 0, null, message, null, false, btn1Label, btn2Label, listener1, listener2,false,false);
    }

    /**
     * title、 message 、两个按钮
     *
     * @param context
     * @param title
     * @param message
     * @param btn1Label
     * @param btn2Label
     * @param listener1
     * @param listener2
     */

    public void showAS2(Context context, String title, String message, String btn1Label, String btn2Label,
                        AikaDialogInterface.OnClickListener listener1, AikaDialogInterface.OnClickListener listener2) {

        // Same as showAS1 but with a title. It is neither global nor cancelable.
        showDialog(context, 0, title, message, null, false, btn1Label, btn2Label, listener1, listener2,false,false);
    }

    /**
     * 一个按钮
     *
     * @param context
     * @param message
     * @param btnLabel
     * @param listener
     */
    public void showAS3(Context context, String message, String btnLabel,
                        AikaDialogInterface.OnClickListener listener) {

        // A null button-1 label hides btn_cancel and the split line. Only btn_confirm, with the
        // listener, remains.
        showDialog(context, 0, null, message, null, false, null, btnLabel, null, listener,false,false);
    }

    /**
     * title message 一个按钮
     *
     * @param context
     * @param title
     * @param message
     * @param btnLabel
     * @param listener
     */
    public void showAS4(Context context, String title, String message, String btnLabel,
                        AikaDialogInterface.OnClickListener listener) {

        // One button, as in showAS3, with a title added.
        showDialog(context, 0, title, message, null, false, null, btnLabel, null, listener,false,false);
    }

    /**
     * message 加粗、两个按钮
     */
    public void showAS5(Context context, String message, String negative, String positive, AikaDialogInterface.OnClickListener okListener, AikaDialogInterface.OnClickListener cancelListener) {

        // The message is bold. negative and okListener go to button 1; positive and cancelListener
        // go to button 2.
        showDialog(context, 0, null, message, null, true, negative, positive, okListener, cancelListener,false,false);
    }

    /**
     * icon title message 两个按钮
     *
     * @param context
     * @param icon
     * @param title
     * @param message
     * @param btn1Label
     * @param btn2Label
     * @param listener1
     * @param listener2
     */
    public void showAS7(Context context, int icon, String title, String message, String btn1Label, String btn2Label,
                        AikaDialogInterface.OnClickListener listener1, AikaDialogInterface.OnClickListener listener2) {

        // A non-zero icon with a non-null button-1 label selects the as7 layout.
        showDialog(context, icon, title, message, null, false, btn1Label, btn2Label, listener1, listener2,false,false);
    }

    /**
     * icon title message 两个按钮  点击外部可以消失
     *
     * @param context
     * @param icon
     * @param title
     * @param message
     * @param btn1Label
     * @param btn2Label
     * @param listener1
     * @param listener2
     * @param isGlobal
     * @param isCancel
     */
    public void showAS7(Context context, int icon, String title, String message, String btn1Label, String btn2Label,
                        AikaDialogInterface.OnClickListener listener1, AikaDialogInterface.OnClickListener listener2,boolean isGlobal,boolean isCancel) {

        // As the overload above, but the caller chooses global caching and whether a touch outside
        // or the back key cancels.
        showDialog(context, icon, title, message, null, false, btn1Label, btn2Label, listener1, listener2,isGlobal,isCancel);
    }


    /**
     * icon title message 一个按钮
     *
     * @param context
     * @param icon
     * @param title
     * @param message
     * @param btn2Label
     * @param listener1
     */
    public void showAS8(Context context, int icon, String title, String message, String btn2Label,
                        AikaDialogInterface.OnClickListener listener1) {
        // A non-zero icon with a null button-1 label selects the as8 layout; an icon of 0 falls
        // back to the plain layout.
        showDialog(context, icon, title, message, null, false, null, btn2Label, null, listener1,false,false);
    }

    /**
     * icon title message 一个按钮 点击外部可以消失
     *
     * @param context
     * @param icon
     * @param title
     * @param message
     * @param btn2Label
     * @param listener1
     * @param isGlobal
     * @param isCancel
     */
    public void showAS8(Context context, int icon, String title, String message, String btn2Label,
                        AikaDialogInterface.OnClickListener listener1, boolean isGlobal,boolean isCancel) {
        // As showAS8 above, with global caching and cancelability chosen by the caller.
        showDialog(context, icon, title, message, null, false, null, btn2Label, null, listener1, isGlobal,isCancel);
    }

    public void showAS7(Context context, int icon, String title, String message, String btn1Label, String btn2Label,
                        AikaDialogInterface.OnClickListener listener1, AikaDialogInterface.OnClickListener listener2, boolean isGlobal) {
        // Global choice only. The dialog stays non-cancelable.
        showDialog(context, icon, title, message, null, false, btn1Label, btn2Label, listener1, listener2, isGlobal,false);
    }

    public void showAS8(Context context, int icon, String title, String message, String btn2Label,
                        AikaDialogInterface.OnClickListener listener1, boolean isGlobal) {

        // Single-button form with global choice only; it is not cancelable.
        showDialog(context, icon, title, message, null, false, null, btn2Label, null, listener1, isGlobal,false);
    }

}
