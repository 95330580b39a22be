/*
 * Zero-shutter-lag control: keeps the newest images in the ring buffer c.
 */
package n;

import camera.session.y0_2;

import java.util.ArrayDeque;

public final class y1_2 {
    public final Ring c = new Ring();

    public static final class Ring {
        public final ArrayDeque<y0_2> images = new ArrayDeque<>();

        /** Adds an image, dropping the oldest beyond three. */
        public synchronized void G(y0_2 image) {
            images.addLast(image);
            if (images.size() > 3) {
                images.removeFirst();
            }
        }
    }
}
