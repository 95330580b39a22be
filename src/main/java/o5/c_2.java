/*
 * Reports a failed object construction.
 */
package o5;

public final class c_2 {
    public static void j(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }
}
