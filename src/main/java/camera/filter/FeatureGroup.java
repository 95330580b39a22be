/*
 * A set of camera features that are to be used together.
 */
package camera.filter;

import java.util.Set;

public final class FeatureGroup {
    public final Set features;

    public FeatureGroup(Set features) {
        this.features = features;
    }
}
