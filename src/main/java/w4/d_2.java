/*
 * Told when a task fails.
 */
package w4;

public interface d_2 {
    void h(Exception error);
}
