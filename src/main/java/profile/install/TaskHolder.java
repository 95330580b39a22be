/*
 * Owns a PendingTask. When built from an installer task, it adds a completion listener on that
 * task's payload, run through ALL_OK with a callback that targets this holder. setException fails
 * the owned task at most once.
 */
package profile.install;

import base.NullChecks;

import shared.CompositeAction;

public final class TaskHolder {
    public final PendingTask task = new PendingTask();

    public TaskHolder(CompositeAction profileInstallerTask) {
        ProfileInstallCallback callback = new ProfileInstallCallback(this);
        CompositeAction continuedTask = new CompositeAction(callback, 28);
        ((PendingTask) profileInstallerTask.payload).addCompletionListener(TaskConstants.ALL_OK, continuedTask);
    }

    /** Fails the task once; returns false if it was already complete. */
    public final boolean setException(Exception e) {
        PendingTask task = this.task;
        NullChecks.check(e, "Exception must not be null");
        // The complete flag is tested and set under task.lock so that only one caller wins;
        // listeners are flushed only after the lock is released.
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.exception = e;
        }
        task.listeners.flush(task);
        return true;
    }

    public TaskHolder() {
    }
}
