/*
 * A request for a surface in a dynamic range.
 */
package surface;

public final class SurfaceRequest {
    public final DynamicRange dynamicRange;

    public SurfaceRequest(DynamicRange dynamicRange) {
        this.dynamicRange = dynamicRange;
    }
}
