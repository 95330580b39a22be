/*
 * A camera image from the media framework.
 */
package media;

public final class MediaImage implements core.ImageProxyHolder {
}
