/*
 * A camera image and its timestamp.
 */
package camera.session;

public final class y0_2 {
    public final long timestamp;

    public y0_2(long timestamp) {
        this.timestamp = timestamp;
    }
}
