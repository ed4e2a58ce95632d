/*
 * Static logging wrapper over android.util.Log, switched off entirely by the public isDebug flag,
 * which logs a fixed message in place of null or empty text. One set of methods takes an explicit
 * tag; the other reads the caller's class name from the thread stack at a fixed depth, so it has
 * to be called directly from the code being logged. makeLogTag builds prefixed tags within the
 * 23-character tag limit, and two helpers format the caller's thread, class, method, file and line
 * for log lines.
 */
package com.brivivo.app.commonlib.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class L {
    /**
     * Android's maximum log tag length.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;
    private static final String LOG_PREFIX = "BTJF_";
    /**
     * Five, the length of "BTJF_".
     */
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();

    /**
     * Public and mutable; while false, every logging method here returns without output.
     */
    public static boolean isDebug = true;
    /** 日志文件路径 */
    private static String filePath;
    //LOG的等级
    public static final String VERBOSE = "v";

    public static final String ASSERT = "a";

    public static final String DEBUG = "d";

    public static final String ERROR = "e";

    public static final String INFO = "i";

    public static final String WARN = "w";

    /**
     * Throwing also blocks instantiation through reflection.
     */
    private L() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    /**
     * Names up to 18 characters (23 minus the 5-character prefix) are kept whole, e.g. 18
     * characters give a 23-character tag. Longer names are cut to 17 characters, e.g. a
     * 20-character name gives a 22-character tag.
     */
    public static String makeLogTag(String str) {
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }


    /**
     * Stores the path in a static field; a later call replaces it.
     */
    public static void init(String filePath) {
        L.filePath = filePath;
    }

    // 下面是默认tag的函数

    /**
     * 获取当前的调用栈中TAG
     */
    public static String getTag() {
        // 获取堆栈的第4个元素为正在执行的当前类
        StackTraceElement currentStack[] = Thread.currentThread().getStackTrace();
        // On Android, frames 0 and 1 belong to getStackTrace itself, 2 is getTag and 3 is the L
        // method, so index 4 is the caller of L.i, d, e, v or w. Calling getTag from anywhere else
        // shifts the result. The full class name is returned, so it can exceed the tag length
        // limit.
        return currentStack[4].getClassName();
    }

    /**
     * Null or empty text is replaced by ERROR_MSG so that Log still receives a message.
     */
    public static void i(String msg) {
        if (isDebug) {
            if (TextUtils.isEmpty(msg)) {
                Log.i(getTag(), ERROR_MSG);
            } else {
                Log.i(getTag(), msg);
            }
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            if (TextUtils.isEmpty(msg)) {
                Log.d(getTag(), ERROR_MSG);
            } else {
                Log.d(getTag(), msg);
            }
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            if (TextUtils.isEmpty(msg)) {
                Log.e(getTag(), ERROR_MSG);
            } else {
                Log.e(getTag(), msg);
            }
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            if (TextUtils.isEmpty(msg)) {
                Log.v(getTag(), ERROR_MSG);
            } else {
                Log.v(getTag(), msg);
            }
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            if (TextUtils.isEmpty(msg)) {
                Log.w(getTag(), ERROR_MSG);
            } else {
                Log.w(getTag(), msg);
            }
        }
    }

    /**
     * 获取当前调用栈的类名，方法名，代码行等信息
     */
    public static String getLogMessageInfo() {
        // Index 4 is one frame above the method that called this one. The output looks like
        // "main[com.example.Foo.bar  (Foo.java:42) ]:".
        StackTraceElement trace = Thread.currentThread().getStackTrace()[4];

        String msg = Thread.currentThread().getName() +
                "[" + trace.getClassName() + "."
                + trace.getMethodName() +
                "  (" +
                trace.getFileName() + ":" + trace.getLineNumber() + ") ]:";
        return msg;
    }

    /**
     * 获取当前调用栈的类名，方法名，代码行等信息
     */
    public static String getFileMessageInfo(String comment) {
        // Pattern has no year and uses the default locale; a new formatter is created on each
        // call.
        String time = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        StackTraceElement trace = Thread.currentThread().getStackTrace()[4];
        String msg = time + ":" + Thread.currentThread().getName() + " " + comment +
                "[" + trace.getClassName() + "."
                + trace.getMethodName() +
                "  (" +
                trace.getFileName() + ":" + trace.getLineNumber() + ") ]:";
        return msg;
    }

    /**
     * A static constant, so its use in methods declared above it is valid.
     */
    private static final String ERROR_MSG = "println needs a message,message is null";

    // 下面是传入自定义tag的函数

    public static void i(String tag, String msg) {
        // The tag is used as given and is not shortened by makeLogTag.
        if (isDebug) {
            if (TextUtils.isEmpty(msg)) {
                Log.i(tag, ERROR_MSG);
            } else {
                Log.i(tag, msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            if (TextUtils.isEmpty(msg)) {
                Log.d(tag, ERROR_MSG);
            } else {
                Log.d(tag, msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            if (TextUtils.isEmpty(msg)) {
                Log.e(tag, ERROR_MSG);
            } else {
                Log.e(tag, msg);
            }
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            if (TextUtils.isEmpty(msg)) {
                Log.v(tag, ERROR_MSG);
            } else {
                Log.v(tag, msg);
            }
        }
    }
}
