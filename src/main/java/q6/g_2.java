/*
 * Takes a value.
 */
package q6;

public interface g_2 {
    void g(Object value);
}
