/*
 * Shared executors for task listeners: a DirectExecutor and a QueuedExecutor, each built with 1.
 */
package profile.install;

import executors.DirectExecutor;
import executors.QueuedExecutor;

public abstract class TaskConstants {
    public static final DirectExecutor ALL_OK = new DirectExecutor(1);
    public static final QueuedExecutor DEFAULT_PRIORITY = new QueuedExecutor(1);
}
