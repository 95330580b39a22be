/*
 * Stand-in for the Flutter engine's texture registry (the engine is not served): a surface
 * producer gives a Surface of the size it is set to.
 */
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface TextureRegistry {
    final class SurfaceProducer {
        public Callback callback;
        public final SurfaceTexture texture = new SurfaceTexture(0);
        public final Surface surface = new Surface(texture);

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public void setSize(int width, int height) {
            texture.setDefaultBufferSize(width, height);
        }

        public Surface getSurface() {
            return surface;
        }

        public interface Callback {
        }
    }
}
