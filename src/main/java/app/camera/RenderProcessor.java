/*
 * Processes camera frames with its GL renderer.
 */
package app.camera;

public final class RenderProcessor {
    public final GlRenderer renderer = new GlRenderer();
}
