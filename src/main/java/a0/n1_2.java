/*
 * Holds the images a camera has delivered until they are read; the newest one is read and the
 * older ones are dropped.
 */
package a0;

import camera.session.y0_2;

import java.util.ArrayDeque;

public final class n1_2 {
    public final ArrayDeque<y0_2> images = new ArrayDeque<>();

    public synchronized y0_2 acquireLatestImage() {
        y0_2 latest = images.pollLast();
        images.clear();
        return latest;
    }
}
