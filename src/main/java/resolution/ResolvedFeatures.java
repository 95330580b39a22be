/*
 * A feature group that the camera supports.
 */
package resolution;

import camera.filter.FeatureGroup;

public final class ResolvedFeatures implements ResolutionResult {
    public final FeatureGroup group;

    public ResolvedFeatures(FeatureGroup group) {
        this.group = group;
    }
}
