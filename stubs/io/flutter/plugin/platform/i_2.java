/*
 * Stand-in for a Flutter embedding class (not served): the surface producer's callback, bound to
 * a surface request.
 */
package io.flutter.plugin.platform;

import io.flutter.view.TextureRegistry;

public final class i_2 implements TextureRegistry.SurfaceProducer.Callback {
    public final Object request;
    public final int kind;

    public i_2(Object request, int kind) {
        this.request = request;
        this.kind = kind;
    }
}
