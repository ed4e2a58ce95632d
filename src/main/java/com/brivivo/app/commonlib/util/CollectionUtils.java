/*
 * Null-safe emptiness checks for a standard Collection and for the Android sparse arrays; each
 * overload treats null or a size of zero as empty. The SparseLongArray overload is marked with
 * TargetApi JELLY_BEAN_MR2, the level that class needs.
 */
package com.brivivo.app.commonlib.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.util.Collection;

/**
 * 类描述：集合工具类
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.size() <= 0;
    }

    public static boolean isEmpty(SparseArray<?> collection) {
        return collection == null || collection.size() <= 0;
    }

    public static boolean isEmpty(SparseIntArray collection) {
        return collection == null || collection.size() <= 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isEmpty(SparseLongArray collection) {
        return collection == null || collection.size() <= 0;
    }
}
