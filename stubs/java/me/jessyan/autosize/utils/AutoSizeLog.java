package me.jessyan.autosize.utils;

import android.util.Log;

/**
 * Stand-in for AndroidAutoSize's AutoSizeLog.
 */
public class AutoSizeLog {

    private static final String TAG = "AndroidAutoSize";

    public static void d(String message) {
        // Logs every call; the library's AutoSizeLog.d logs only while its debug switch is on.
        Log.d(TAG, message);
    }
}
