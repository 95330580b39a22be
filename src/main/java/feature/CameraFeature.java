/*
 * A camera feature: its type and the value asked for.
 */
package feature;

import featuretype.FeatureType;

public final class CameraFeature {
    public final FeatureType type;
    public final Object value;

    public CameraFeature(FeatureType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public FeatureType getType() {
        return type;
    }

    @Override
    public String toString() {
        return type + "=" + value;
    }
}
