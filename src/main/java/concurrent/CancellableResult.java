/*
 * A result that can be cancelled.
 */
package concurrent;

public interface CancellableResult {
    boolean cancel(boolean mayInterrupt);
}
