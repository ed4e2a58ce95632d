/*
 * Shows and hides the soft keyboard through InputMethodManager, and each method returns quietly
 * when given no context.
 */
package com.brivivo.app.commonlib.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 说明：键盘管理
 */
public class KeyBoardUtils {

    /**
     * Returns without doing anything when context is null; the view is passed on unchecked.
     */
    public static void openKeybord(@Nullable View editText, @Nullable Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        // The toggle acts on the input method of the current window rather than on the given view,
        // next to the view-bound showSoftInput call above.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY); // 显示输入法
    }

    /**
     * Hides the keyboard using the view's window token with no flags; nothing happens if either
     * the context or the view is null.
     */
    public static void closeKeybord(@Nullable View editText, @Nullable Context context) {
        InputMethodManager inputManager = (context != null)
                ? (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)
                : null;
        if (inputManager != null && editText != null) {
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

}
