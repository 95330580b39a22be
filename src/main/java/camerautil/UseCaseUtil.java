/*
 * Use case helpers.
 */
package camerautil;

import camera.filter.UseCaseType;
import camera.session.UseCase;

public final class UseCaseUtil {
    /**
     * Compares enum constants by identity; a null useCase throws a NullPointerException.
     */
    public static boolean isVideoCapture(UseCase useCase) {
        return useCase.type == UseCaseType.VIDEO_CAPTURE;
    }
}
