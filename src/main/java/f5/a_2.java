/*
 * A future whose listeners run on the given executor once it is done.
 */
package f5;

import java.util.concurrent.Executor;

public interface a_2 extends results.PendingResult {
    void b(Runnable listener, Executor executor);
}
