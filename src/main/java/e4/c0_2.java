/*
 * Told whether an event was handled.
 */
package e4;

public interface c0_2 {
    void d(boolean handled);
}
