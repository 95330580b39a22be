/*
 * A GL renderer: its thread, input format and the texture it samples.
 */
package app.camera;

import gl.InputFormat;

public final class GlRenderer {
    public boolean initialized;
    public Thread glThread;
    public InputFormat inputFormat = InputFormat.DEFAULT;
    public int textureId;
    public int activeTexture;

    /** Binds the texture for sampling in the current input format. */
    public void activateTexture(int textureId) {
        activeTexture = textureId;
    }
}
