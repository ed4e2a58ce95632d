/*
 * Keeps one progress AlertDialog at a time, tied to the context that created it, inside a lazily
 * created singleton. showDialog reuses the stored dialog when it is called again with an equal
 * context. Otherwise getBuilder dismisses the old dialog, records the new context, and a fresh
 * dialog gets the progress layout. Each show cancels the pending auto-close and posts a new one 60
 * s later on the main Looper. dismiss cancels that timer and hides the dialog but keeps the dialog
 * and context for reuse.
 */
package com.calravik.bankhandler.common.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calravik.bankhandler.R;

public class ProgressDialogUtil {
    private Context mContext;
    /**
     * Bound to the main Looper, so the instance may first be made on any thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 60 * 1000 = 60000 ms.
     */
    private static final long AUTO_DISMISS = 60 * 1000L;
    private static ProgressDialogUtil sProgressDialogUtil;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertProgressDialog;
    /**
     * A single Runnable instance lets removeCallbacks find exactly what handleAutoDismiss posted.
     */
    private Runnable mRunnable = this::dismiss;

    public static ProgressDialogUtil getInstance(){
        if (sProgressDialogUtil == null) {
            sProgressDialogUtil = new ProgressDialogUtil();
        }
        return sProgressDialogUtil;
    }

    private ProgressDialogUtil() {

    }

    /**
     * 显示进度条
     */
    public void showDialog(Context activity, String msg) {
        if (activity == null) {
            return;
        }
        Window window = null;
        // Reuse requires both a stored dialog and a context equal to the stored one. A dialog that
        // was hidden by dismiss is shown again.
        if (mAlertProgressDialog != null && mContext != null && activity.equals(mContext)) {
            window = mAlertProgressDialog.getWindow();
            if (!mAlertProgressDialog.isShowing()) {
                mAlertProgressDialog.show();
            }
        } else {
            AlertDialog.Builder builder = getBuilder(activity);
            AlertDialog alertProgressDialog = builder.create();
            window = alertProgressDialog.getWindow();
            // The dialog is shown before setContentView because AlertDialog installs its own
            // content during show, which would replace a layout set earlier.
            alertProgressDialog.show();
            alertProgressDialog.setCancelable(false);
            // If the window is null, the new dialog is never stored, so the next call builds
            // another one.
            if (checkWindow(window)) return;
            window.setContentView(R.layout.common_progress_dialog);
            window.setBackgroundDrawableResource(R.drawable.transparent_drawable);
            // Stored only after its window is configured, so a reused dialog always has the
            // tv_message view.
            mAlertProgressDialog = alertProgressDialog;
        }
        if (checkWindow(window)) return;
        TextView tvMessage = (TextView) window.findViewById(R.id.tv_message);
        // A null or empty message hides the text view, leaving only the progress layout.
        if (!TextUtils.isEmpty(msg)) {
            tvMessage.setText(msg);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        // Earlier timers are removed here, so the dialog closes 60 s after the latest show.
        mHandler.removeCallbacks(mRunnable);
        handleAutoDismiss();

    }

    /**
     * Dismisses the current dialog as a side effect before returning true.
     */
    private boolean checkWindow(Window window) {
        if (window == null) {
            dismiss();
            return true;
        }
        return false;
    }

    public void dismiss() {
        // The timer is removed first so that a pending auto-close cannot fire after a manual
        // dismiss.
        mHandler.removeCallbacks(mRunnable);
        if (mAlertProgressDialog != null && mAlertProgressDialog.isShowing()) {
            try {
                mAlertProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 60秒自动关闭进度弹窗
     */
    private void handleAutoDismiss() {
        mHandler.postDelayed(mRunnable, AUTO_DISMISS);
    }

    /**
     * With an equal context, the cached builder is reused or created. With a new context, the old
     * dialog is dismissed and both references are dropped. For example, after showDialog(A), a
     * call to showDialog(B) makes this dismiss A's dialog and set mContext to B.
     */
    private AlertDialog.Builder getBuilder(Context activity) {
        AlertDialog.Builder builder = null;
        if (mContext != null && activity.equals(mContext)) {
            if (mBuilder != null) {
                builder = mBuilder;
            } else {
                builder = new AlertDialog.Builder(activity);
                mBuilder = builder;
            }
        } else {
            dismiss();
            mBuilder = null;
            mAlertProgressDialog = null;
            builder = new AlertDialog.Builder(activity);
            mContext = activity;
            mBuilder = builder;
        }
        return builder;
    }

}
