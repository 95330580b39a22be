/*
 * CameraX: a is its camera repository, d its executor, and n its state, shut down first.
 */
package u;

import java.util.concurrent.Executor;

public final class v_2 {
    public final a0.n0_2 a = new a0.n0_2();
    public final Executor d;
    public final State n = new State();

    public v_2(Executor d) {
        this.d = d;
    }

    public static final class State {
        public volatile boolean shutdown;

        public void e() {
            shutdown = true;
        }
    }
}
