/*
 * The features that must be had and the use cases they are asked for.
 */
package model;

import java.util.List;
import java.util.Set;

public final class FeatureRequest {
    public final Set requiredFeatures;
    public final List useCases;

    public FeatureRequest(Set requiredFeatures, List useCases) {
        this.requiredFeatures = requiredFeatures;
        this.useCases = useCases;
    }
}
