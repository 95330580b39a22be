/*
 * Runs one upload attempt for an event context. It first runs an action built from the event store
 * under the database lock. If a network is connected it uploads; otherwise it records the attempt
 * through an offline action under the same lock. If the lock cannot be taken, the work is
 * rescheduled with the attempt count raised by one.
 */
package net.ixrino;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import deferred.OfflineAction;

import eventmodel.EventContext;

import locking.LockException;

import scheduling.WorkScheduler;

import shared.CompositeAction;

import storage.events.EventDatabase;

import transport.Uploader;

public final class RetryNetworkTask implements Runnable {
    public final Uploader uploader;
    public final EventContext transportContext;
    public final int attempt;
    public final Runnable onComplete;

    public RetryNetworkTask(Uploader uploader, EventContext transportContext, int attempt, Runnable onComplete) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attempt = attempt;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        Uploader uploader = this.uploader;
        // The criticalSection object provides runLocked for both locked steps, so a LockException
        // from either one leads to rescheduling.
        EventDatabase executor = (EventDatabase) uploader.criticalSection;
        EventContext transportContext = this.transportContext;
        int attempt = this.attempt;
        Runnable onComplete = this.onComplete;
        try {
            EventDatabase eventStore = (EventDatabase) uploader.eventStore;
            executor.runLocked(new CompositeAction(eventStore, 26));
            // getActiveNetworkInfo returns null when no network is active, so null is treated the
            // same as a disconnected network.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) uploader.context).getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                // offline: leave the upload for later
                executor.runLocked(new OfflineAction(uploader, transportContext, attempt));
            } else {
                uploader.upload(transportContext, attempt);
            }
        } catch (LockException unused) {
            ((WorkScheduler) uploader.scheduler).schedule(transportContext, attempt + 1, false);
        } finally {
            // Running in finally means onComplete fires after an upload, an offline deferral, a
            // rescheduling or a thrown exception alike.
            onComplete.run();
        }
    }
}
