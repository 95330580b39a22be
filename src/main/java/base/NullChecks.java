/*
 * Argument checks.
 */
package base;

public final class NullChecks {
    /**
     * Throws a NullPointerException with the message when value is null; otherwise it returns
     * without effect.
     */
    public static void check(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
