/*
 * Kind 29 is the source of a PendingTask; kind 28 hands a finished task on to the TaskHolder of its
 * ProfileInstallCallback; kind 26, run under the event database's lock, cleans that database up.
 */
package shared;

import profile.install.PendingTask;
import profile.install.ProfileInstallCallback;
import profile.install.TaskHolder;

import storage.events.DbFunction;
import storage.events.EventDatabase;

public final class CompositeAction implements DbFunction {
    public final Object payload;
    public final int kind;

    public CompositeAction(int kind) {
        this(kind == 29 ? new PendingTask() : null, kind);
    }

    public CompositeAction(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    public void onComplete(PendingTask task) {
        TaskHolder holder = (TaskHolder) ((ProfileInstallCallback) payload).target;
        if (task.canceled) {
            holder.task.cancel();
        } else if (task.exception != null) {
            holder.setException(task.exception);
        } else {
            holder.task.setResult(task.result);
        }
    }

    @Override
    public Object apply(Object db) {
        return ((EventDatabase) payload).cleanUp();
    }
}
