/*
 * Logging.
 */
package r4;

import android.util.Log;

public final class ue {
    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
