/*
 * Robolectric tests that drive MainActivity and SessionCallbacks: the app/device method calls, the
 * session's surface check and their release on destroy, the renderer input format following the
 * stream, and the forwarding of analysis errors. Method calls go through a helper that encodes a
 * method name and argument with MainActivity.OBJECTS, sends them through the activity's messenger
 * and decodes the reply.
 */
package app.camera;

import static org.junit.Assert.*;

import app.start.MainActivity;

import core.DeferredSurface;
import core.ImageProxyHolder;
import core.ImageWrapper;
import core.SurfaceClosedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import media.MediaImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import state.PermitState;

import surface.StreamInfo;

@RunWith(RobolectricTestRunner.class)
public class SessionCallbacksTest {
    /**
     * Reads reply[0] straight after reply() returns, so it depends on the reply arriving
     * synchronously. A late reply would leave the result null.
     */
    private static List call(MainActivity activity, String method, Object args) {
        List[] reply = new List[1];
        activity.messenger.reply("app/device", MainActivity.OBJECTS.encode(Arrays.asList(method, args)),
                bytes -> reply[0] = (List) MainActivity.OBJECTS.decode(bytes));
        return reply[0];
    }

    @Test
    public void methodChannelAnswersTheDeviceCalls() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The directory reply is a one-element list whose path ends in the device folder under
        // no_backup.
        assertTrue(((String) call(activity, "directory", null).get(0)).endsWith("no_backup/example-device-v1"));
        byte[] plain = {1, 2, 3};
        byte[] sealed = (byte[]) call(activity, "seal", plain).get(0);
        assertFalse(Arrays.equals(plain, sealed));
        assertArrayEquals(plain, (byte[]) call(activity, "unseal", sealed).get(0));
        // A successful permit replies with a list holding only null and stores 5000 in
        // PermitState.permit.
        assertEquals(Arrays.asList((Object) null), call(activity, "permit", 5000L));
        assertEquals(5000L, PermitState.permit);
        // An unknown method gets a null reply rather than an error list.
        assertNull(call(activity, "unknown", null));
        // A non-byte argument to seal and a negative permit both reply with device_unavailable.
        // After the rejected permit, PermitState.permit reads 0.
        assertEquals("device_unavailable", call(activity, "seal", "text").get(0));
        assertEquals("device_unavailable", call(activity, "permit", -1L).get(0));
        assertEquals(0L, PermitState.permit);
    }

    @Test
    public void startChecksTheSessionSurfacesAndReleasesThemOnDestroy() throws Exception {
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = started.get();
        // After setup, the session future holds exactly one surface.
        assertEquals(1, ((List) activity.session.get()).size());
        started.destroy();
        assertTrue(activity.controller.stopped && activity.surfaces.get(0).closed);

        ArrayList<DeferredSurface> surfaces = new ArrayList<>(List.of(new DeferredSurface(), new DeferredSurface()));
        // Built with a surface list and 0, the callback checks a given list. An empty list fails
        // with IllegalArgumentException, and a null at index 1 fails with SurfaceClosedException
        // carrying surfaces.get(1).
        SessionCallbacks check = new SessionCallbacks(null, surfaces, 0);
        assertTrue(assertThrows(ExecutionException.class, check.apply(List.of())::get).getCause() instanceof IllegalArgumentException);
        Throwable closed = assertThrows(ExecutionException.class, check.apply(Arrays.asList("s0", null))::get).getCause();
        assertSame(surfaces.get(1), ((SurfaceClosedException) closed).surface);
    }

    @Test
    public void rendererInputFormatFollowsTheStream() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Texture 7 is set first so that the switch to YUV is expected to make it the active
        // texture.
        activity.renderer.renderer.textureId = 7;
        activity.onStreamChanged.onChanged(new StreamInfo(true));
        assertEquals(gl.InputFormat.YUV, activity.renderer.renderer.inputFormat);
        assertEquals(7, activity.renderer.renderer.activeTexture);
        activity.onStreamChanged.onChanged(new StreamInfo(false));
        assertEquals(gl.InputFormat.DEFAULT, activity.renderer.renderer.inputFormat);
    }

    @Test
    public void completerIsPublishedAndErrorsForwarded() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(((r0.i_2) activity.recreation.get()).a.toString().startsWith("SurfaceRequest-surface-recreation("));
        // Even a null error is recorded, as a MediaImage in failures.
        activity.onAnalysisError.forwardError(null);
        assertTrue(activity.failures.get(0) instanceof MediaImage);
        List<ImageProxyHolder> got = new ArrayList<>();
        ImageWrapper wrapper = new ImageWrapper();
        // Constructed with a wrapper, an analyzer and 5, forwardError hands that wrapper to the
        // analyzer exactly once.
        new SessionCallbacks(wrapper, (core.ImageAnalyzer) got::add, 5).forwardError(null);
        assertEquals(List.of(wrapper), got);
    }
}
