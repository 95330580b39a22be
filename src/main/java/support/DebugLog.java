/*
 * Logging helpers.
 */
package support;

import android.util.Log;

public final class DebugLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        // Passes to android.util.Log; this variant also logs the throwable's stack trace.
        Log.e(tag, message, error);
    }
}
