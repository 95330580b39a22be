/*
 * Kind 4 (storage, list, context) reads event rows into the list; kind 0 (uploader, executor)
 * schedules an upload attempt on the executor after 30 s times the attempt.
 */
package scheduling;

import android.database.Cursor;
import android.os.Looper;

import app.handler.HandlerExecutor;

import eventmodel.EventContext;

import java.util.List;

import model.EventBuilder;

import net.ixrino.RetryNetworkTask;

import storage.events.DbFunction;
import storage.events.PersistedEvent;

import transport.Uploader;

public final class WorkScheduler implements DbFunction {
    public final Object storage;
    public final Object target;
    public final EventContext context;

    public WorkScheduler(Object storage, Object target, EventContext context, int kind) {
        this.storage = storage;
        this.target = target;
        this.context = context;
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        // Columns are read by position: 0 row id, 1 transport name, 5 payload, so the query behind
        // the cursor must select them in that order.
        while (cursor.moveToNext()) {
            // Every row becomes an event under this instance's context; target must be a List for
            // this use.
            EventBuilder builder = new EventBuilder();
            builder.transportName = cursor.getString(1);
            builder.payload = cursor.getBlob(5);
            ((List) target).add(new PersistedEvent(cursor.getLong(0), context, builder.build()));
        }
        return null;
    }

    public void schedule(EventContext context, int attempt, boolean force) {
        // Here target must be a HandlerExecutor and storage the Uploader, as Uploader's
        // constructor sets them up.
        HandlerExecutor tasks = (HandlerExecutor) target;
        // The delay is posted on the main looper and the upload then handed to disk IO; 30_000L
        // keeps the product a long, e.g. attempt 3 waits 90 000 ms and attempt 0 not at all.
        HandlerExecutor.createHandler(Looper.getMainLooper()).postDelayed(() -> tasks.executeOnDiskIO(
                new RetryNetworkTask((Uploader) storage, context, attempt, () -> { })), 30_000L * attempt);
    }
}
