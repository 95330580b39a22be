/*
 * Listener for a PendingTask that completes with a result.
 */
package profile.install;

public interface SuccessListener {
    void onTaskSuccess(Object result);
}
