/*
 * Runs a task on a worker thread and waits for it; its exception is thrown here.
 */
package coroutines;

import java.util.concurrent.CompletableFuture;

public final class Blocking {
    public static void run(Runnable task) {
        CompletableFuture.runAsync(task).join();
    }
}
