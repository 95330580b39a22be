/*
 * Runs work off the main thread and posts work to it.
 */
package common;

public abstract class TaskExecutorBase {
    public abstract void executeOnDiskIO(Runnable task);

    public abstract void postToMainThread(Runnable task);
}
