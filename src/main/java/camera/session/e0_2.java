/*
 * Told of camera session information.
 */
package camera.session;

public interface e0_2 {
    void a(j1_2 info);
}
