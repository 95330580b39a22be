/*
 * The preview use case.
 */
package camera.session;

import camera.filter.UseCaseType;

public final class PreviewUseCase extends UseCase {
    public PreviewUseCase() {
        super(UseCaseType.PREVIEW);
    }
}
