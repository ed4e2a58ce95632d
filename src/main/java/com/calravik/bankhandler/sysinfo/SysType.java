/*
 * Integer ids for the four debug-info sections; the source-retained Type annotation lets lint
 * check that an int is one of them.
 */
package com.calravik.bankhandler.sysinfo;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SysType {

    int USER_INFO = 0;
    int VERSION_INFO = 1;
    int BUILD_TYPE_ENV = 2;
    int LOG_INFO = 3;

    @IntDef({USER_INFO, VERSION_INFO, BUILD_TYPE_ENV, LOG_INFO})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {

    }
}
