/*
 * Told whether a key event was handled.
 */
package base;

import e4.c0_2;

public interface HandledCallback extends c0_2 {
    void onHandled(boolean handled);

    @Override
    default void d(boolean handled) {
        onHandled(handled);
    }
}
