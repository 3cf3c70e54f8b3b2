/*
 * Thin static wrappers that pass a tag and message to Android's Log at verbose and error level.
 */
package com.dranomex.leader.parkzoo.utils;

import android.util.Log;

public class DranomexHelper {

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
