/*
 * A Robolectric test of RetryNetworkTask against a local backend. With a network it uploads stored
 * events and empties the store. Without one it reschedules on the main looper 60 seconds ahead.
 * While the event lock is held it does not upload. Every run calls its completion callback, and
 * advancing the clock then draining the task executor lets the deferred attempt send the second
 * event.
 */
package net.ixrino;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import app.start.MainActivity;
import backend.LocalReceiver;
import eventmodel.EventContext;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import priority.PriorityMapping;
import storage.events.EventStore;
import storage.events.EventStoreTest;

@RunWith(RobolectricTestRunner.class)
public class RetryNetworkTaskTest {
    @Test
    public void uploadsOnlineDefersOfflineAndReschedulesWhenLocked() throws Exception {
        try (LocalReceiver receiver = new LocalReceiver()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                    new Intent().putExtra("backend", receiver.url())).setup().get();
            EventContext context = new EventContext("b", PriorityMapping.DEFAULT, null);
            AtomicInteger completed = new AtomicInteger();
            activity.events.persist(context, EventStoreTest.event("online").build());
            // Run synchronously with a network, the task posts the event and leaves the context's
            // store empty.
            new RetryNetworkTask(activity.uploader, context, 1, completed::incrementAndGet).run();
            assertTrue(receiver.bodies.get(0).contains("\"transport\":\"online\""));
            assertTrue(((List) activity.events.runLocked(new EventStore(activity.events, context))).isEmpty());

            activity.events.persist(context, EventStoreTest.event("later").build());
            ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
            ShadowConnectivityManager network = shadowOf(manager);
            NetworkInfo connected = manager.getActiveNetworkInfo();
            // With no active network the task defers. The next main-looper task is due 60,000 ms
            // after now.
            network.setActiveNetworkInfo(null);
            new RetryNetworkTask(activity.uploader, context, 1, completed::incrementAndGet).run();
            assertEquals(60_000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
            network.setActiveNetworkInfo(connected);
            // While the lock is held this run sends nothing, so only one body has arrived. The
            // counter still reaches 3, so each of the three runs completed.
            activity.events.lock.acquire();
            new RetryNetworkTask(activity.uploader, context, 2, completed::incrementAndGet).run();
            activity.events.lock.release();
            assertEquals(1, receiver.bodies.size());
            assertEquals(3, completed.get());

            // Advancing 90 seconds passes the 60-second retry. Draining the executor lets that
            // attempt upload "later".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
            activity.tasks.executor.shutdown();
            activity.tasks.executor.awaitTermination(10, TimeUnit.SECONDS);
            assertTrue(receiver.bodies.get(1).contains("\"transport\":\"later\""));
        }
    }
}
