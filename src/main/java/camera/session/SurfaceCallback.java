/*
 * Turns the outcome of an asynchronous result into one of two reactions, chosen by kind. For kind
 * 1, success or failure is passed to the ResultCompleter in first, and cancellation goes to the
 * CancellableResult in second. For any other kind, the Surface in second is reported to the
 * ValueConsumer in first as a SurfaceResult. The meaning of first and second depends on kind, so a
 * caller must pair the objects with the matching kind or the casts throw.
 */
package camera.session;

import android.view.Surface;

import concurrent.CancellableResult;
import concurrent.ResultCompleter;
import functional.ValueConsumer;
import functional.ValuePair;
import futures.ResultCallback;
import support.StateChecks;

public final class SurfaceCallback implements ResultCallback {
    /**
     * Shared instance with kind 0 whose fields hold the float pairs (0,0) and (1,1).
     */
    public static final SurfaceCallback DEFAULT = new SurfaceCallback(new ValuePair(Float.valueOf(0.0f), Float.valueOf(0.0f)), new ValuePair(Float.valueOf(1.0f), Float.valueOf(1.0f)), 0);
    public final Object first;
    public final int kind;
    public final Object second;

    public SurfaceCallback(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public void onFailure(Throwable th) {
        // Kinds other than 1 expect only cancellation here; the check receives the message and the
        // instanceof result, and the consumer then gets code 1, whereas success gives code 0.
        if (this.kind != 1) {
            boolean z = th instanceof RequestCancelledException;
            StateChecks.check("Camera surface session should only fail with request cancellation. Instead failed due to:\n" + th, z);
            ValueConsumer consumer = (ValueConsumer) this.first;
            Surface surface = (Surface) this.second;
            consumer.accept(new SurfaceResult(1, surface));
        } else if (th instanceof RequestCancelledException) {
            // Cancellation is forwarded with cancel(false), and the check receives whether that
            // cancel call succeeded.
            StateChecks.check(null, ((CancellableResult) this.second).cancel(false));
        } else {
            // Any other failure completes the ResultCompleter in first with null, the same value
            // onSuccess uses for kind 1.
            StateChecks.check(null, ((ResultCompleter) this.first).set(null));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        int i = this.kind;
        Object obj2 = this.first;
        switch (i) {
            case 1:
                StateChecks.check(null, ((ResultCompleter) obj2).set(null));
                return;
            default:
                ((ValueConsumer) obj2).accept(new SurfaceResult(0, (Surface) this.second));
                return;
        }
    }
}
