/*
 * A surface request was cancelled before its session ended.
 */
package camera.session;

public final class RequestCancelledException extends Exception {
    public RequestCancelledException(String message) {
        super(message);
    }
}
