/*
 * Thrown when a camera configuration is not supported.
 */
package camerautil;

public final class ConfigValidationException extends Exception {
    public ConfigValidationException(String message) {
        super(message);
    }
}
