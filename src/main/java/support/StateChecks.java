/*
 * State checks.
 */
package support;

public final class StateChecks {
    /**
     * Throws IllegalStateException with the message only when the expression is false.
     */
    public static void check(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
