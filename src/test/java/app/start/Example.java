/*
 * The README's example: does the host's part only. It launches the app's entry point under
 * Robolectric and prints what comes back. Run it with: mvn -q test -Dtest=Example
 */
package app.start;

import camera.session.PreviewUseCase;
import camerainfo.CameraInfoSource;
import feature.CameraFeature;
import featuretype.FeatureType;
import java.util.List;
import java.util.Set;
import model.FeatureRequest;
import resolution.ResolvedFeatures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("started: " + activity.getTitle());
        System.out.println("profile install result: " + activity.installReceiver.resultCode
                + ", task complete: " + activity.install.task.complete);
        System.out.println("preview surface request: " + activity.preview.b + " on camera "
                + activity.sessions.entries.keySet());
        activity.messenger.send("flutter/settings", (message, reply) -> {
            System.out.println("settings message arrived: " + h7.j_2.a.decode(message));
            reply.reply(h7.j_2.a.encode(java.util.Map.of("handled", true)));
        });
        activity.settings.channel.send(java.util.Map.of("textScaleFactor", 1.0), reply -> System.out.println("settings reply: " + reply));
        for (Object[] call : new Object[][]{{"directory", null}, {"permit", 1000L}, {"seal", new byte[]{1, 2}}, {"unknown", null}}) {
            activity.messenger.reply("app/device", MainActivity.OBJECTS.encode(java.util.Arrays.asList(call)),
                    reply -> System.out.println("method " + call[0] + " -> " + MainActivity.OBJECTS.decode(reply)));
        }
        CameraFeature hdr = new CameraFeature(FeatureType.DYNAMIC_RANGE, "HLG10");
        CameraFeature fps = new CameraFeature(FeatureType.FPS_RANGE, 60);
        Object features = activity.resolveFeatures(new CameraInfoSource(Set.of(fps)),
                new FeatureRequest(Set.of(), List.of(new PreviewUseCase())), List.of(hdr, fps));
        System.out.println("features resolved: " + ((ResolvedFeatures) features).group.features);
    }
}
