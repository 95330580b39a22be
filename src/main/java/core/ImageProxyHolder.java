/*
 * Holds a camera image.
 */
package core;

public interface ImageProxyHolder {
}
