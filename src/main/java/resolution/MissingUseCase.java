/*
 * A feature needs a use case that the request lacks.
 */
package resolution;

import feature.CameraFeature;

public final class MissingUseCase implements ResolutionResult {
    public final String requiredUseCase;
    public final CameraFeature feature;

    public MissingUseCase(String requiredUseCase, CameraFeature feature) {
        this.requiredUseCase = requiredUseCase;
        this.feature = feature;
    }
}
