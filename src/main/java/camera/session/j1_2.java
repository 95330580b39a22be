/*
 * Camera session information.
 */
package camera.session;

public final class j1_2 {
}
