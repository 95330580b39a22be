/*
 * Listener for a PendingTask that is cancelled.
 */
package profile.install;

public interface CancelListener {
    void onTaskCanceled();
}
