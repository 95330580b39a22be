/*
 * Starts work that ends through the given completer, and returns a label for it.
 */
package r0;

public interface j_2 {
    Object g(i_2 completer);
}
