/*
 * Camera control: a is the repeating request, if one is set; its work runs on the executor c.
 */
package n;

import java.util.concurrent.Executor;

public final class n_2 {
    public final Executor c;
    public volatile Object a;

    public n_2(Executor c) {
        this.c = c;
    }
}
