/*
 * A built-in camera filter. Kind 11, the default, accepts every camera; another kind accepts the
 * cameras whose lens faces that way.
 */
package filters;

import camera.filter.CameraFilter;
import camerainfo.CameraDescriptor;

public final class BuiltInFilter implements CameraFilter {
    public final int kind;

    public BuiltInFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accepts(CameraDescriptor info) {
        return kind == 11 || info.lensFacing == kind;
    }
}
