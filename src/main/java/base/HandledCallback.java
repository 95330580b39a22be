/*
 * Told whether a key event was handled.
 */
package base;

public interface HandledCallback {
    void onHandled(boolean handled);
}
