/*
 * Grants a permit for an interval in milliseconds; a negative interval cannot be granted.
 */
package security;

public final class PermitTask implements Runnable {
    public final long interval;
    public final Object nothing;

    public PermitTask(long interval, Object nothing) {
        this.interval = interval;
        this.nothing = nothing;
    }

    @Override
    public void run() {
        if (interval < 0) {
            throw new IllegalArgumentException("Negative permit interval: " + interval);
        }
    }
}
