/*
 * Completes a result once; false when it was already complete.
 */
package concurrent;

public interface ResultCompleter {
    boolean set(Object value);
}
