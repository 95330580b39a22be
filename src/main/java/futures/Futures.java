/*
 * Future helpers.
 */
package futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Futures {
    /** A future that is already done with the value. */
    public static ImmediateFuture immediate(Object value) {
        return new ImmediateFuture(value, 0);
    }

    /** Tells the callback how the future ends. */
    public static void addCallback(f5.a_2 future, ResultCallback callback, Executor executor) {
        future.b(() -> {
            Object value;
            try {
                value = future.get();
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (CancellationException | InterruptedException e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }, executor);
    }
}
