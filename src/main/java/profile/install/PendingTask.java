/*
 * A task that completes once: with a result, an exception or by cancellation. Listeners added
 * before or after completion run once it is complete, each on its own executor.
 */
package profile.install;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import shared.CompositeAction;

public final class PendingTask extends w4.j_2 {
    /**
     * Guards complete, canceled, exception, result and the listener list; the listeners themselves
     * run outside it.
     */
    public final Object lock = new Object();
    public final Listeners listeners = new Listeners();
    public boolean complete;
    public boolean canceled;
    public Exception exception;
    public Object result;

    public void setResult(Object value) {
        synchronized (lock) {
            // A second result is a caller error and throws, while cancel on a complete task only
            // returns false.
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        // Flushing after leaving the lock lets listeners read the task without blocking its other
        // callers.
        listeners.flush(this);
    }

    public boolean cancel() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
        }
        listeners.flush(this);
        return true;
    }

    /** Takes a w4.c_2, CompositeAction, SuccessListener, FailureListener or CancelListener. */
    public void addCompletionListener(Executor executor, Object listener) {
        synchronized (lock) {
            // Each entry pairs the executor with its listener; adding to a task that is already
            // complete flushes at once, so late listeners still run.
            listeners.entries.add(new Object[]{executor, listener});
        }
        listeners.flush(this);
    }

    public static final class Listeners {
        final ArrayList<Object[]> entries = new ArrayList<>();

        /** Runs and drops every waiting listener once the task is complete. */
        public void flush(PendingTask task) {
            ArrayList<Object[]> ready;
            synchronized (task.lock) {
                if (!task.complete) {
                    return;
                }
                // Copying and clearing under the lock means each listener is taken by exactly one
                // flush and runs once, even when flushes race.
                ready = new ArrayList<>(entries);
                entries.clear();
            }
            for (Object[] entry : ready) {
                ((Executor) entry[0]).execute(() -> notify(entry[1], task));
            }
        }

        static void notify(Object listener, PendingTask task) {
            // w4.c_2 and CompositeAction listeners get the task on every outcome; the other types
            // run only on their own outcome, so a SuccessListener on a cancelled task is never
            // called.
            if (listener instanceof w4.c_2) {
                ((w4.c_2) listener).r(task);
            } else if (listener instanceof CompositeAction) {
                ((CompositeAction) listener).onComplete(task);
            } else if (task.canceled) {
                if (listener instanceof CancelListener) ((CancelListener) listener).onTaskCanceled();
            } else if (task.exception != null) {
                if (listener instanceof FailureListener) ((FailureListener) listener).onTaskFailure(task.exception);
            } else if (listener instanceof SuccessListener) {
                ((SuccessListener) listener).onTaskSuccess(task.result);
            }
        }
    }
}
