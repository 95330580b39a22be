/*
 * Told when a task completes, however it ends.
 */
package w4;

public interface c_2 {
    void r(j_2 task);
}
