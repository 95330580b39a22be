/*
 * Told of an image that could not be analysed.
 */
package core;

public interface ImageAnalyzer {
    void forwardError(ImageProxyHolder image);
}
