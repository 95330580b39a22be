/*
 * Starts work that ends through the completer, and returns a label for it.
 */
package concurrent;

public interface Resolver {
    Object attachCompleter(Completer completer);
}
