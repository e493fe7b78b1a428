/*
 * A thin wrapper over android.util.Log that drops every message while isDebug is false; the
 * one-argument forms log under the fixed tag. String.valueOf turns null arguments into the text
 * null before they reach Log.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.util.Log;

/**
 * 日志工具：单参数版本使用默认标签
 */
public class L {
    private static final String TAG = "garrirex";

    /**
     * 是否输出日志
     */
    public static boolean isDebug = true;

    private L() {
    }

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (isDebug) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        if (isDebug) Log.v(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
