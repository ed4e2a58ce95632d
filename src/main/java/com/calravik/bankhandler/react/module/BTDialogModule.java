/*
 * UI feedback for JS: confirm dialogs, a loading indicator and toasts, each shown on the activity
 * that AppManager reports as current. Dialog and loading work is posted to the main looper because
 * bridge calls arrive on another thread. Toasts are called directly on the calling thread.
 * showDialog parses its JSON into a DialogModel and posts nothing when parsing gives null.
 */
package com.calravik.bankhandler.react.module;

import android.os.Handler;
import android.os.Looper;

import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.util.dialog.AikaDialog;
import com.calravik.bankhandler.common.util.dialog.AikaDialogInterface;
import com.calravik.bankhandler.common.util.dialog.ProgressDialogUtil;
import com.calravik.bankhandler.model.web.DialogModel;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BTDialogModule extends ReactContextBaseJavaModule {

    public BTDialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "BTDialogModule";
    }

    @ReactMethod
    public void showDialog(final String jsonStr, final Callback cancelCallback, final Callback confirmCallback) {

        // Parsed on the bridge thread before posting, so JSON that yields no model shows nothing
        // and neither callback ever fires.
        final DialogModel dialogModel = GsonUtil.json2T(jsonStr, DialogModel.class);

        if (dialogModel != null) {
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            showJsDialog(dialogModel, cancelCallback, confirmCallback);
                        }
                    });
        }
    }

    public void showJsDialog(DialogModel dialogModel, final Callback cancelCallback, final Callback confirmCallback) {
        AikaDialog.Builder builder = new AikaDialog.Builder(AppManager.getAppManager().currentActivity());
        builder.setTitle(dialogModel.getTitle());
        builder.setMessage(dialogModel.getContent());
        builder.setNegativeButton(dialogModel.getCancelLabel(), new AikaDialogInterface.OnClickListener() {
            @Override
            public void onClick(AikaDialogInterface dialog) {
                if (cancelCallback != null) {
                    // Each callback runs only from its own button and before the dismissal, and a
                    // null callback only dismisses.
                    cancelCallback.invoke();
                }
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(dialogModel.getConfirmLabel(), new AikaDialogInterface.OnClickListener() {
            @Override
            public void onClick(AikaDialogInterface dialog) {
                if (confirmCallback != null) {
                    confirmCallback.invoke();
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    //显示loading
    @ReactMethod
    public void showLoading(final String message) {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // Show and dismiss both post to the same main looper, so they run in the
                        // order JS called them.
                        ProgressDialogUtil.getInstance().showDialog(AppManager.getAppManager().currentActivity(), message);
                    }
                });

    }

    //取消loading
    @ReactMethod
    public void dismissLoading() {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.getInstance().dismiss();
                    }
                });
    }

    @ReactMethod
    public void showSuccessToast(final String message) {
        // Unlike the dialog and loading calls, this toast is not posted to the main looper.
        T.showImg(AppManager.getAppManager().currentActivity(), R.drawable.ic_toast_success, message);
    }

    @ReactMethod
    public void showFailedToast(final String message) {
        T.showImg(AppManager.getAppManager().currentActivity(), R.drawable.ic_toast_fail, message);
    }

    @ReactMethod
    public void showToast(final String message) {
        T.showShort(AppManager.getAppManager().currentActivity(), message);
    }

}
