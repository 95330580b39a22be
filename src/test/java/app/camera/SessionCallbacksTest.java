package app.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.start.MainActivity;

import core.DeferredSurface;
import core.ImageProxyHolder;
import core.ImageWrapper;
import core.ImmediateSurface;
import core.SurfaceClosedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import media.MediaImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import session.SessionController;
import session.SyncCaptureSession;

import state.PermitState;

import surface.DynamicRange;
import surface.StreamInfo;
import surface.SurfaceRequest;

@RunWith(RobolectricTestRunner.class)
public class SessionCallbacksTest {
    private static List call(MainActivity activity, String method, Object args) {
        List[] reply = new List[1];
        activity.messenger.reply("app/device", MainActivity.OBJECTS.encode(Arrays.asList(method, args)),
                bytes -> reply[0] = (List) MainActivity.OBJECTS.decode(bytes));
        return reply[0];
    }

    @Test
    public void methodChannelAnswersTheDeviceCalls() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(((String) call(activity, "directory", null).get(0)).endsWith("no_backup/example-device-v1"));
        byte[] plain = {1, 2, 3};
        byte[] sealed = (byte[]) call(activity, "seal", plain).get(0);
        assertFalse(Arrays.equals(plain, sealed));
        assertArrayEquals(plain, (byte[]) call(activity, "unseal", sealed).get(0));
        assertEquals(Arrays.asList((Object) null), call(activity, "permit", 5000L));
        assertEquals(5000L, PermitState.permit);
        assertNull(call(activity, "unknown", null));
        assertEquals("device_unavailable", call(activity, "seal", "text").get(0));
        assertEquals("device_unavailable", call(activity, "permit", -1L).get(0));
        assertEquals(0L, PermitState.permit);
    }

    private static Throwable failure(Object future) throws InterruptedException {
        try {
            ((java.util.concurrent.Future) future).get();
            return null;
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void surfacesAreCheckedAndReleased() throws Exception {
        ArrayList<DeferredSurface> surfaces = new ArrayList<>(List.of(new DeferredSurface(), new DeferredSurface()));
        SessionCallbacks check = new SessionCallbacks(new SyncCaptureSession(), surfaces, 0);
        assertTrue(failure(check.apply(List.of())) instanceof IllegalArgumentException);
        SurfaceClosedException closed = (SurfaceClosedException) failure(check.apply(Arrays.asList("s0", null)));
        assertSame(surfaces.get(1), closed.surface);
        assertEquals(List.of("s0", "s1"), check.apply(Arrays.asList("s0", "s1")).get());

        SessionController controller = new SessionController();
        ImmediateSurface surface = new ImmediateSurface();
        new SessionCallbacks(controller, surface, 2).apply(null).get();
        assertTrue(controller.stopped && surface.closed);
    }

    @Test
    public void rendererInputFormatFollowsTheStream() {
        RenderProcessor processor = new RenderProcessor();
        processor.renderer.initialized = true;
        processor.renderer.glThread = Thread.currentThread();
        processor.renderer.textureId = 7;
        new SessionCallbacks(processor, new SurfaceRequest(new DynamicRange(10)), 0).onChanged(new StreamInfo(true));
        assertEquals(gl.InputFormat.YUV, processor.renderer.inputFormat);
        assertEquals(7, processor.renderer.activeTexture);
        new SessionCallbacks(processor, new SurfaceRequest(new DynamicRange(10)), 0).onChanged(new StreamInfo(false));
        assertEquals(gl.InputFormat.DEFAULT, processor.renderer.inputFormat);
    }

    @Test
    public void completerIsPublishedAndErrorsForwarded() {
        AtomicReference ref = new AtomicReference();
        SurfaceRequest request = new SurfaceRequest(new DynamicRange(8));
        r0.i_2 completer = new r0.i_2();
        assertEquals("SurfaceRequest-surface-recreation(" + request.hashCode() + ")",
                new SessionCallbacks(request, ref).attachCompleter(completer));
        assertSame(completer, ref.get());
        List<ImageProxyHolder> got = new ArrayList<>();
        ImageWrapper wrapper = new ImageWrapper();
        MediaImage media = new MediaImage();
        new SessionCallbacks(wrapper, (core.ImageAnalyzer) got::add, 5).forwardError(null);
        new SessionCallbacks(media, (core.ImageAnalyzer) got::add, 0).forwardError(null);
        assertEquals(List.of(wrapper, media), got);
    }
}
