/*
 * A future that is done from the start: kind 1 failed with the error, kind 0 with the value.
 */
package futures;

public final class ImmediateFuture extends r0.l_2 {
    public ImmediateFuture(Object value, int kind) {
        super(null);
        if (kind == 1) {
            completeExceptionally((Throwable) value);
        } else {
            complete(value);
        }
    }
}
