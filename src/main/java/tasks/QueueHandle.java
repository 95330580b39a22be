/*
 * A task queue: runs a channel's handler calls one after another on a thread of its own.
 */
package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class QueueHandle implements Executor {
    public final ExecutorService queue = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        queue.execute(task);
    }
}
