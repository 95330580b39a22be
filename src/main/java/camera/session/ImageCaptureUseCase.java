/*
 * The image capture use case.
 */
package camera.session;

import camera.filter.UseCaseType;

public final class ImageCaptureUseCase extends UseCase {
    public ImageCaptureUseCase() {
        super(UseCaseType.IMAGE_CAPTURE);
    }
}
