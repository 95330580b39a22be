/*
 * Controls a capture session: stops its requests, then releases it.
 */
package session;

public final class SessionController {
    public volatile boolean stopped;

    public void stop() {
        stopped = true;
    }

    public results.PendingResult release() {
        return futures.Futures.immediate(null);
    }
}
