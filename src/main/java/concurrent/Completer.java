/*
 * Completes a pending result once.
 */
package concurrent;

public interface Completer extends ResultCompleter {
}
