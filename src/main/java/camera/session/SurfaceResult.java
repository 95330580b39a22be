/*
 * How a provided surface ended: code 0 when its session completed, 1 when the request was cancelled.
 */
package camera.session;

import android.view.Surface;

public final class SurfaceResult {
    public final int code;
    public final Surface surface;

    public SurfaceResult(int code, Surface surface) {
        this.code = code;
        this.surface = surface;
    }
}
