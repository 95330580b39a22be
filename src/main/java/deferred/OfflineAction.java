/*
 * Run under the lock while offline: defers the upload to the next attempt.
 */
package deferred;

import eventmodel.EventContext;

import scheduling.WorkScheduler;

import storage.events.DbFunction;

import transport.Uploader;

/**
 * The database function it is handed is ignored; its only effect is to reschedule the upload.
 */
public final class OfflineAction implements DbFunction {
    public final Uploader uploader;
    public final EventContext context;
    public final int attempt;

    public OfflineAction(Uploader uploader, EventContext context, int attempt) {
        this.uploader = uploader;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public Object apply(Object db) {
        ((WorkScheduler) uploader.scheduler).schedule(context, attempt + 1, false);
        return null;
    }
}
