/*
 * Checks a feature group against a request's use cases and a camera's supported features.
 */
package validation;

import camera.filter.FeatureGroup;
import camerainfo.CameraInfoSource;
import camerautil.ConfigValidationException;
import feature.CameraFeature;
import model.FeatureRequest;
import profile.install.ProfileInstallCallback;
import resolution.MissingUseCase;

/**
 * Use-case requirements are checked before camera support, so a group that lacks a needed use case
 * and also has unsupported features fails with IllegalArgumentException, not
 * ConfigValidationException.
 */
public final class FeatureGroupValidator {
    public static void validate(CameraInfoSource camera, FeatureRequest request, FeatureGroup group)
            throws ConfigValidationException {
        // Each element is cast to CameraFeature. The first feature whose required use case is
        // absent from request.useCases ends the check.
        for (Object feature : group.features) {
            MissingUseCase missing = ProfileInstallCallback.findMissingUseCase((CameraFeature) feature, request.useCases);
            if (missing != null) {
                throw new IllegalArgumentException(feature + " needs " + missing.requiredUseCase);
            }
        }
        // containsAll requires every feature to be supported, so an empty group passes both
        // checks.
        if (!camera.supportedFeatures.containsAll(group.features)) {
            throw new ConfigValidationException("Unsupported features: " + group.features);
        }
    }
}
