/*
 * Listener for a PendingTask that fails with an exception.
 */
package profile.install;

public interface FailureListener {
    void onTaskFailure(Exception exc);
}
