/*
 * What a camera supports: the features it can give.
 */
package camerainfo;

import java.util.Set;

public final class CameraInfoSource {
    public final Set supportedFeatures;

    public CameraInfoSource(Set supportedFeatures) {
        this.supportedFeatures = supportedFeatures;
    }
}
