/*
 * Releases a surface once its result is known.
 */
package i0;

import android.view.Surface;

import functional.ValueConsumer;

public final class o_2 implements ValueConsumer {
    public final Surface surface;
    public final int kind;

    public o_2(Surface surface, int kind) {
        this.surface = surface;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        surface.release();
    }
}
