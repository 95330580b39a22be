/*
 * What a camera stream offers.
 */
package surface;

public final class StreamInfo {
    public final boolean supportsYuv;

    public StreamInfo(boolean supportsYuv) {
        this.supportsYuv = supportsYuv;
    }
}
