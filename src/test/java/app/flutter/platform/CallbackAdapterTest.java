/*
 * Robolectric tests around CallbackAdapter and the camera start-up of MainActivity. They cover
 * opening the default camera's preview and releasing it on destroy, completing or cancelling
 * surface results, forwarding the newest reader image, and naming errors. They also cover creating
 * instances by reflection, a check that fails on a shut-down executor, a completion listener, and
 * HandlerExecutor's threads. Each adapter's behaviour is chosen by the integer passed to its
 * constructor.
 */
package app.flutter.platform;

import static org.junit.Assert.*;

import android.os.Looper;

import app.handler.HandlerExecutor;
import app.start.MainActivity;

import camera.filter.CameraFilter;
import camera.session.RequestCancelledException;
import camera.session.SurfaceCallback;
import camera.session.SurfaceResult;
import camera.session.y0_2;

import camerainfo.CameraDescriptor;

import filters.BuiltInFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import profile.install.PendingTask;
import profile.install.TaskConstants;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {
    @Test
    public void startOpensThePreviewOfTheDefaultCameraAndShutsItDown() throws Exception {
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = started.get();
        // The preview is registered under camera id "0".
        assertSame(activity.preview, activity.sessions.entries.get("0"));
        assertEquals(1280, activity.preview.b.getWidth());
        // BuiltInFilter(0) rejects a descriptor built with 1, while the default filter accepts one
        // built with 0.
        assertFalse(new BuiltInFilter(0).accepts(new CameraDescriptor("1", 1)));
        assertTrue(CameraFilter.DEFAULT_FILTER.accepts(new CameraDescriptor("1", 0)));
        // Both futures must resolve within 5 seconds, to true for the repeating request and "OPEN"
        // for the camera state.
        assertEquals(true, activity.repeating.get(5, TimeUnit.SECONDS));
        assertEquals("OPEN", activity.available.get(5, TimeUnit.SECONDS));
        // The camera is captured before destroy because the repository map is expected to be empty
        // afterwards.
        a0.f0_2 camera = (a0.f0_2) activity.cameraX.a.b.get("0");
        started.destroy();
        assertTrue(camera.released && activity.cameraX.n.shutdown && activity.cameraX.a.b.isEmpty());
    }

    @Test
    public void surfaceResultIsCompletedOrCancelled() throws Exception {
        List<Object> results = new ArrayList<>();
        // A success gives code 0, and a RequestCancelledException gives code 1.
        new SurfaceCallback((functional.ValueConsumer) results::add, null, 0).onSuccess(null);
        new SurfaceCallback((functional.ValueConsumer) results::add, null, 0).onFailure(new RequestCancelledException("cancelled"));
        assertEquals(0, ((SurfaceResult) results.get(0)).code);
        assertEquals(1, ((SurfaceResult) results.get(1)).code);
        SurfaceCallback strict = new SurfaceCallback((functional.ValueConsumer) results::add, null, 0);
        // Any other failure throws IllegalStateException instead of producing a result.
        assertThrows(IllegalStateException.class, () -> strict.onFailure(new RuntimeException("lost")));
        r0.m_2 cancellation = new r0.m_2();
        // With 1 and no consumer, a cancelled request cancels the object passed second.
        new SurfaceCallback(null, cancellation, 1).onFailure(new RequestCancelledException("cancelled"));
        assertTrue(cancellation.isCancelled());
    }

    @Test
    public void imagesFromTheReaderAreForwardedAndErrorsNamed() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        a0.n1_2 reader = new a0.n1_2();
        y0_2 newest = new y0_2(2);
        reader.images.add(new y0_2(1));
        reader.images.add(newest);
        // Of the two queued images, only the newer one reaches activity.frames.
        activity.onImageAvailable.b(reader);
        assertEquals(List.of(newest), activity.frames.images);
        assertEquals(0, activity.frames.c);
        n.y1_2 zsl = new n.y1_2();
        reader.images.add(newest);
        // Two adapters built with 4 read the same reader, and afterwards the target's queue holds
        // the newest image once.
        new CallbackAdapter(zsl, 4).b(reader);
        new CallbackAdapter(zsl, 4).b(reader);
        assertEquals(List.of(newest), new ArrayList<>(zsl.c.images));
        // A failure with a message is recorded as that message, and one without a message as its
        // toString, here the class name.
        activity.onError.onTaskFailure(new Exception("broken"));
        activity.onError.onTaskFailure(new IllegalStateException());
        assertEquals(List.of("broken", "java.lang.IllegalStateException"), activity.failures);
    }

    /**
     * Has no no-argument constructor, so the reflective path with 7 must build it some other way.
     * The final field then reads 0.
     */
    static class NoDefault {
        final int value;

        NoDefault(int value) {
            this.value = value;
        }
    }

    abstract static class Shape {
    }

    @Test
    public void instancesAreCreatedByReflection() throws Exception {
        // With a Constructor and 6, d() invokes it, and String's no-argument constructor yields
        // "".
        assertEquals("", new CallbackAdapter(String.class.getConstructor(), 6).d());
        assertEquals(0, ((NoDefault) new CallbackAdapter(NoDefault.class, 7).d()).value);
        // An abstract class cannot be instantiated. The RuntimeException's message names the
        // constructor that failed.
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> new CallbackAdapter(Shape.class.getDeclaredConstructor(), 6).d());
        assertTrue(e.getMessage().contains("CallbackAdapterTest$Shape()"));
    }

    @Test
    public void refusedRepeatingCheckFailsAndClosedResource() throws Exception {
        // A shut-down executor rejects submitted work, and the adapter built with 1 is then
        // expected to complete the result exceptionally rather than leave it pending.
        java.util.concurrent.ExecutorService stopped = java.util.concurrent.Executors.newSingleThreadExecutor();
        stopped.shutdown();
        r0.i_2 refused = new r0.i_2();
        refused.b = new r0.l_2(refused);
        new CallbackAdapter(new n.n_2(stopped), 1).g(refused);
        assertTrue(refused.b.isCompletedExceptionally());
        CountDownLatch closed = new CountDownLatch(1);
        PendingTask task = new PendingTask();
        // The adapter built with 0 runs its callback when the task completes, so setResult counts
        // the latch down.
        task.addCompletionListener(TaskConstants.ALL_OK, new CallbackAdapter((f6.d_2) closed::countDown, 0));
        task.setResult(null);
        assertEquals(0, closed.getCount());
    }

    @Test
    public void handlerExecutorRunsTasksOnItsThreads() throws Exception {
        HandlerExecutor executor = new HandlerExecutor();
        CopyOnWriteArrayList<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        executor.executeOnDiskIO(() -> {
            ran.add(Thread.currentThread().getName());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Disk work runs on a thread whose name starts with disk_io_.
        assertTrue(ran.get(0).startsWith("disk_io_"));
        executor.postToMainThread(() -> ran.add("first"));
        executor.postToMainThread(() -> ran.add("second"));
        // Main-thread posts run only when the main looper idles, in posting order.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first", "second"), ran.subList(1, 3));
        assertNotNull(executor.mainHandler);
    }
}
