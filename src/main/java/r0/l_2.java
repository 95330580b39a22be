/*
 * The future that a completer ends.
 */
package r0;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class l_2 extends CompletableFuture<Object> implements f5.a_2 {
    public final i_2 completer;

    public l_2(i_2 completer) {
        this.completer = completer;
    }

    /**
     * Returns false when the future is already complete, leaving its value unchanged.
     */
    public boolean a(Throwable error) {
        return completeExceptionally(error);
    }

    @Override
    public void b(Runnable listener, Executor executor) {
        // Runs the listener on the executor after any completion, normal or failed, or promptly if
        // already done; value and error are ignored.
        whenCompleteAsync((value, error) -> listener.run(), executor);
    }
}
