/*
 * The kinds of camera use case.
 */
package camera.filter;

public enum UseCaseType {
    PREVIEW, IMAGE_CAPTURE, VIDEO_CAPTURE
}
