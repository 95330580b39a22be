/*
 * A dynamic range by its bit depth: above 8 bits it is HDR.
 */
package surface;

public final class DynamicRange {
    public final int bitDepth;

    public DynamicRange(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public boolean isHdr() {
        return bitDepth > 8;
    }
}
