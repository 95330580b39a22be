/*
 * Takes a value.
 */
package q6;

public interface h_2 {
    void g(Object value);
}
