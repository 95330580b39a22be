/*
 * A request for a surface of size b. The future c ends with the surface's session, or fails with
 * RequestCancelledException when the request is cancelled.
 */
package u;

import android.util.Size;
import android.view.Surface;

import camera.session.SurfaceCallback;

import functional.ValueConsumer;

import futures.Futures;

import java.util.concurrent.Executor;

public final class n1_2 {
    public final Size b;
    public final r0.l_2 c = new r0.l_2(null);

    public n1_2(Size b) {
        this.b = b;
    }

    /** Provides the surface; the callback gets its SurfaceResult on the executor. */
    public void a(Surface surface, Executor executor, ValueConsumer callback) {
        Futures.addCallback(c, new SurfaceCallback(callback, surface, 0), executor);
    }
}
