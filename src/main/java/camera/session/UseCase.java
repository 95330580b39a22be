/*
 * A camera use case of a given type.
 */
package camera.session;

import camera.filter.UseCaseType;

public class UseCase {
    public final UseCaseType type;

    public UseCase(UseCaseType type) {
        this.type = type;
    }
}
