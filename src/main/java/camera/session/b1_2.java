/*
 * Processes the images of a reader: c counts the images announced and not yet taken, under a.
 */
package camera.session;

import java.util.ArrayList;

public final class b1_2 {
    public final Object a = new Object();
    public int c;
    public final ArrayList<y0_2> images = new ArrayList<>();

    public void f(a0.n1_2 reader) {
        y0_2 image = reader.acquireLatestImage();
        synchronized (a) {
            c--;
            if (image != null) {
                images.add(image);
            }
        }
    }
}
