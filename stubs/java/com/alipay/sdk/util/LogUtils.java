// Stand-in for the Alipay SDK's log helper (not served): writes error messages to the Android log.
package com.alipay.sdk.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
