/*
 * Told when a task succeeds.
 */
package w4;

public interface e_2 {
    void f(Object result);
}
