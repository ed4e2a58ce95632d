package com.calravik.bankhandler;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import com.calravik.bankhandler.common.util.dialog.AikaDialog;
import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What the app shows besides its activities: the dialog of AikaHintUtil and its toasts (T). */
public final class Shown {

    private Shown() {
    }

    /** The texts of the dialog AikaHintUtil shows, one a line, or null when none is showing. */
    public static String dialog() {
        AikaDialog dialog = AikaHintUtil.getInstance().getAikaDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return AppDriver.texts(dialog.getAlertDialog().getWindow().getDecorView());
    }

    /** Taps a view of the shown dialog (R.id.btn_confirm, R.id.btn_cancel). */
    public static void tapDialog(int id) {
        AikaHintUtil.getInstance().getAikaDialog().getAlertDialog().getWindow().findViewById(id).performClick();
        AppDriver.idle();
    }

    /** Closes what an earlier step or test left: the dialog and the toasts. */
    public static void clear() {
        AikaHintUtil.getInstance().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ShadowToast.reset();
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return AppDriver.texts(toast.getView()).trim();
    }
}
