/*
 * Reports a missing value without throwing; the caller decides what the failure gives.
 */
package errors;

import android.util.Log;

public final class Failures {
    public static void reportNull(String message) {
        Log.e("Failures", message);
    }
}
