/*
 * Reads Java heap figures from Runtime and per-process memory from Debug.MemoryInfo, joins them
 * into one multi-line report and logs it through L under the "MemoryInfo" tag. Heap values in
 * bytes are formatted by Android's Formatter, and Debug values, which are in kilobytes, are
 * divided by 1024 and shown with two decimals as MB.
 */
package com.brivivo.app.commonlib.util;

import android.content.Context;
import android.os.Debug;
import android.text.format.Formatter;

public class MemoryUtils {
    private final static String TAG = "MemoryInfo";

    /**
     * 获取 dalvik 私有脏内存大小（KB）
     */
    public static int getAvailableMemorySize() {
        Debug.MemoryInfo dbg = new Debug.MemoryInfo();
        Debug.getMemoryInfo(dbg);
        // The value is in kilobytes, e.g. 20480 means 20 MB.
        return dbg.dalvikPrivateDirty;
    }

    /**
     * An exception while building stops the appends, so the returned string holds only what was
     * added before it, and is empty if the first block failed.
     */
    public static String getMemoryInfo(Context context) {
        String infoString = "";
        try {
            infoString = "\ntotalMemory()="
                    + toMib(context, Runtime.getRuntime().totalMemory()) + "\n" +
                    "maxMemory()="
                    + toMib(context, Runtime.getRuntime().maxMemory()) + "\n" +
                    "freeMemory()="
                    + toMib(context, Runtime.getRuntime().freeMemory());
            Debug.MemoryInfo dbg = new Debug.MemoryInfo();
            Debug.getMemoryInfo(dbg);

            infoString += "\ndbg.mi.dalvikPrivateDirty="
                    + toMib(dbg.dalvikPrivateDirty) + "\n" +
                    "dbg.mi.dalvikPss="
                    + toMib(dbg.dalvikPss) + "\n" +
                    "dbg.mi.dalvikSharedDirty="
                    + toMib(dbg.dalvikSharedDirty) + "\n" +
                    "dbg.mi.nativePrivateDirty="
                    + toMib(dbg.nativePrivateDirty) + "\n" +
                    "dbg.mi.nativePss="
                    + toMib(dbg.nativePss) + "\n" +
                    "dbg.mi.nativeSharedDirty="
                    + toMib(dbg.nativeSharedDirty) + "\n" +
                    "dbg.mi.otherPrivateDirty="
                    + toMib(dbg.otherPrivateDirty) + "\n" +
                    "dbg.mi.otherPss"
                    + toMib(dbg.otherPss) + "\n" +
                    "dbg.mi.otherSharedDirty="
                    + toMib(dbg.otherSharedDirty) + "\n" +
                    "TotalPrivateDirty="
                    + toMib(dbg.getTotalPrivateDirty()) + "\n" +
                    "TotalPss="
                    + toMib(dbg.getTotalPss());
            infoString += "\n" +
                    "TotalSharedDirty="
                    + toMib(dbg.getTotalSharedDirty());
            // A failure while logging is caught separately, so the built report is still returned.
            try {
                L.i(TAG, infoString);
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
        return infoString;
    }



    public static void logMemoryStats(Context context) {
        // getMemoryInfo already logs the report, so this call writes it to the log twice.
        L.i(TAG, getMemoryInfo(context));
    }

    private static String toMib(int memory) {
        // Kilobytes to megabytes, e.g. 1536 gives "1.50MB"; the decimal separator follows the
        // default locale.
        return String.format("%.2fMB", memory / 1024.0);
    }

    private static String toMib(Context context, long memory) {
        // Takes bytes; Formatter chooses the unit and uses the context for locale-aware output.
        return Formatter.formatFileSize(context, memory);
    }
}
