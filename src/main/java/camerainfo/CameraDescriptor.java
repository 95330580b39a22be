/*
 * Describes one camera: its id and the way its lens faces.
 */
package camerainfo;

public final class CameraDescriptor {
    public final String id;
    public final int lensFacing;

    public CameraDescriptor(String id, int lensFacing) {
        this.id = id;
        this.lensFacing = lensFacing;
    }
}
