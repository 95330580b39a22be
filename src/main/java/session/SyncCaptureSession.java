/*
 * A capture session opened on surfaces.
 */
package session;

public final class SyncCaptureSession {
}
