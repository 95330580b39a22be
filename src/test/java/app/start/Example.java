/*
 * The README's example: does the host's part only. It launches the app's entry point under
 * Robolectric and prints what comes back. Run it with: mvn -q test -Dtest=Example
 */
package app.start;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Passes a local receiver's URL as the backend extra so that uploads reach it, and prints each
 * stage instead of asserting.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        backend.LocalReceiver receiver = new backend.LocalReceiver();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent().putExtra("backend", receiver.url())).setup().get();
        System.out.println("started: " + activity.getTitle());
        System.out.println("profile install result: " + activity.installReceiver.resultCode
                + ", task complete: " + activity.install.task.complete);
        System.out.println("preview surface request: " + activity.preview.b + " on camera "
                + activity.sessions.entries.keySet());
        // Handlers are registered before any traffic, so each message on these channels is printed
        // and answered with handled set to true.
        for (String channel : new String[]{"flutter/settings", "flutter/keyevent", "app/key", "app/upload"}) {
            activity.messenger.send(channel, (message, reply) -> {
                System.out.println(channel + ": " + h7.j_2.a.decode(message));
                reply.reply(h7.j_2.a.encode(java.util.Map.of("handled", true)));
            });
        }
        activity.settings.channel.send(java.util.Map.of("textScaleFactor", 1.0), reply -> System.out.println("settings reply: " + reply));
        // Each row is encoded as a [method, argument] list and sent on app/device, including an
        // unknown method.
        for (Object[] call : new Object[][]{{"directory", null}, {"permit", 1000L}, {"seal", new byte[]{1, 2}}, {"unknown", null}}) {
            activity.messenger.reply("app/device", MainActivity.OBJECTS.encode(java.util.Arrays.asList(call)),
                    reply -> System.out.println("method " + call[0] + " -> " + MainActivity.OBJECTS.decode(reply)));
        }
        // The stream change and the camera error are applied before the state is printed, so their
        // effects show in the output.
        activity.onStreamChanged.onChanged(new surface.StreamInfo(true));
        activity.onError.onTaskFailure(new Exception("lens covered"));
        System.out.println("session surfaces: " + activity.session.get() + ", renderer input: "
                + activity.renderer.renderer.inputFormat + ", camera errors: " + activity.failures);
        // Key actions 0 and 1 send a down and an up for A through the key channels.
        activity.dispatchKeyEvent(new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new android.view.KeyEvent(1, android.view.KeyEvent.KEYCODE_A));
        // Persists one event with metadata so that upload() has something to send.
        activity.events.persist(new eventmodel.EventContext("demo", priority.PriorityMapping.DEFAULT, null),
                storage.events.EventStoreTest.event("hello").addMetadata("k", "v").build());
        activity.upload();
        // Shutting down the task executor and waiting lets queued upload work finish before
        // receiver.bodies is printed.
        activity.tasks.executor.shutdown();
        activity.tasks.executor.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("backend received: " + receiver.bodies);
        receiver.close();
    }
}
