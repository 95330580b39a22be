/*
 * Wraps a camera image.
 */
package core;

public final class ImageWrapper implements ImageProxyHolder {
}
