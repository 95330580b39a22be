/*
 * Executors.
 */
package r4;

import java.util.concurrent.Executor;

public final class i2 {
    /** Runs each task on the calling thread. */
    public static Executor a() {
        return Runnable::run;
    }
}
