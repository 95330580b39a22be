/*
 * A task queue: runs a channel's handler calls one after another on a thread of its own.
 */
package tasks;

import executors.QueuedExecutor;

public final class QueueHandle extends QueuedExecutor {
    public QueueHandle() {
        super(0);
    }
}
