/*
 * Turns a value into a pending result.
 */
package futures;

public interface AsyncTransform {
    results.PendingResult apply(Object input);
}
