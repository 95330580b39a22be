/*
 * A future whose listeners run on the given executor once it is done.
 */
package f5;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface a_2 extends Future<Object> {
    void b(Runnable listener, Executor executor);
}
