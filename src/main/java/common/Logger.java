/*
 * Logging.
 */
package common;

import android.util.Log;

public final class Logger {
    /**
     * Logs at debug level through android.util.Log under the tag.
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
