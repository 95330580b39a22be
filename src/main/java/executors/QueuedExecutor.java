/*
 * Runs tasks one after another, in order, on a background thread of its own.
 */
package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QueuedExecutor implements Executor {
    public final int kind;
    public final ExecutorService queue = Executors.newSingleThreadExecutor();

    public QueuedExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        queue.execute(task);
    }
}
