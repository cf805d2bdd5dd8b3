/*
 * Writes every message at debug level under the fixed DebugLog tag.
 */
package utils;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void LogDByDebug(String msg) {
        Log.d(TAG, msg);
    }
}
