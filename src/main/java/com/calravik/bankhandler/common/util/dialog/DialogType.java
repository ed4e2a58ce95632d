/*
 * Groups three int dialog-type constants with an empty annotation that is kept only in source.
 */
package com.calravik.bankhandler.common.util.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DialogType {

    int AS_BASE = 0;
    int AS7 = 1;
    int AS8 = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface RequestMethod {

    }

}
