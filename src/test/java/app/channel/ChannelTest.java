/*
 * Robolectric tests of message channels on MainActivity's messenger. The first sends a settings
 * map through activity.settings.channel and expects both the decoded message and the handler's
 * decoded reply to reach the test. The second checks which values an event sink posts as its
 * channel's handler is replaced and the sink is superseded or closed.
 */
package app.channel;

import static org.junit.Assert.*;

import app.start.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    @Test
    public void settingsMessageArrivesAndItsReplyComesBack() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        List<Object> got = new ArrayList<>();
        activity.messenger.send("flutter/settings", (message, reply) -> {
            got.add(h7.j_2.a.decode(message));
            reply.reply(h7.j_2.a.encode(Map.of("handled", true)));
        });
        // got is read right after send, so the test expects delivery and the reply to finish
        // before send returns, message first and reply second.
        activity.settings.channel.send(Map.of("textScaleFactor", 1.5), got::add);
        assertEquals("flutter/settings", activity.settings.channel.name);
        assertEquals(1.5, ((JSONObject) got.get(0)).getDouble("textScaleFactor"), 0);
        assertTrue(((JSONObject) got.get(1)).getBoolean("handled"));
    }

    @Test
    public void replySenderPostsEncodedUntilClosedOrReplaced() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        List<Object> got = new ArrayList<>();
        CountDownLatch queued = new CountDownLatch(1);
        MessageChannel messenger = activity.messenger;
        messenger.request("events", (message, reply) -> {
            got.add(h7.j_2.a.decode(message));
            queued.countDown();
        }, messenger.createResponse());
        ReplySender first = activity.eventSink("events");
        first.send(List.of(1, 2));
        assertTrue(queued.await(5, TimeUnit.SECONDS));
        // Registering again without a queue replaces the handler, so "direct" is recorded
        // synchronously by the new lambda.
        messenger.send("events", (message, reply) -> got.add(h7.j_2.a.decode(message)));
        first.send("direct");
        // A second sink for the same channel makes the first one stale, and a closed sink posts
        // nothing. The list therefore ends as [[1,2], direct].
        ReplySender second = activity.eventSink("events");
        first.send("stale");
        second.closed.set(true);
        second.send("closed");
        assertEquals("[[1,2], direct]", got.toString());
    }
}
