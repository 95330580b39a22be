/*
 * Provides a surface for a surface request.
 */
package camera.session;

public interface e1_2 {
    void c(u.n1_2 request);
}
