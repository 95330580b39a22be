/*
 * A surface given later; closed once it is no longer used.
 */
package core;

public class DeferredSurface {
    public volatile boolean closed;

    public void close() {
        closed = true;
    }
}
