/*
 * Makes threads named with a prefix and a running number.
 */
package threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadNameFactory implements ThreadFactory {
    public final AtomicInteger count;

    public ThreadNameFactory(int first) {
        count = new AtomicInteger(first);
    }

    @Override
    public Thread newThread(Runnable task) {
        return new Thread(task, "disk_io_" + count.getAndIncrement());
    }
}
