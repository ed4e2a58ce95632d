package com.brivivo.app.commonlib.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class LeakFixUtil {

    /**
     * InputMethodManager keeps the last focused views in static-lifetime fields; those that still
     * belong to the given (finishing) activity are cleared so the activity can be collected.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] fieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String fieldName : fieldNames) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View) {
                    View view = (View) value;
                    if (view.getContext() == destContext) {
                        field.set(imm, null);
                    } else {
                        // This field belongs to another window; leave it alone.
                        continue;
                    }
                }
            } catch (Throwable t) {
                // The field is absent on this platform version.
            }
        }
    }
}
