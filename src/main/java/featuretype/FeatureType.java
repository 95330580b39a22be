/*
 * The types of camera feature.
 */
package featuretype;

public enum FeatureType {
    IMAGE_FORMAT, DYNAMIC_RANGE, FPS_RANGE, VIDEO_STABILIZATION
}
