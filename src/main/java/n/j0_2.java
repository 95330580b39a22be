/*
 * A camera source: f is the camera's availability, read on the executor g.
 */
package n;

import java.util.concurrent.Executor;

public final class j0_2 {
    public final Executor g;
    public volatile Object f;

    public j0_2(Executor g) {
        this.g = g;
    }
}
