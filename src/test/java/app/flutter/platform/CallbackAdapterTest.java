package app.flutter.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.handler.HandlerExecutor;
import app.start.MainActivity;

import camera.filter.CameraFilter;
import camera.session.RequestCancelledException;
import camera.session.SurfaceCallback;
import camera.session.SurfaceResult;
import camera.session.b1_2;
import camera.session.y0_2;

import camerainfo.CameraDescriptor;

import filters.BuiltInFilter;

import futures.Futures;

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

import profile.install.PendingTask;
import profile.install.TaskConstants;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {
    @Test
    public void startOpensThePreviewOfTheDefaultCamera() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertSame(activity.preview, activity.sessions.entries.get("0"));
        assertEquals(1280, activity.preview.b.getWidth());
        assertFalse(new BuiltInFilter(0).accepts(new CameraDescriptor("1", 1)));
        assertTrue(CameraFilter.DEFAULT_FILTER.accepts(new CameraDescriptor("1", 0)));
    }

    @Test
    public void surfaceResultIsCompletedOrCancelled() throws Exception {
        List<Object> results = new ArrayList<>();
        u.n1_2 done = new u.n1_2(new android.util.Size(4, 4));
        Futures.addCallback(done.c, new SurfaceCallback((functional.ValueConsumer) results::add, null, 0), Runnable::run);
        done.c.complete(null);
        u.n1_2 canceled = new u.n1_2(new android.util.Size(4, 4));
        Futures.addCallback(canceled.c, new SurfaceCallback((functional.ValueConsumer) results::add, null, 0), Runnable::run);
        canceled.c.a(new RequestCancelledException("cancelled"));
        assertEquals(0, ((SurfaceResult) results.get(0)).code);
        assertEquals(1, ((SurfaceResult) results.get(1)).code);
        SurfaceCallback strict = new SurfaceCallback((functional.ValueConsumer) results::add, null, 0);
        assertThrows(IllegalStateException.class, () -> strict.onFailure(new RuntimeException("lost")));
        r0.m_2 cancellation = new r0.m_2();
        new SurfaceCallback(null, cancellation, 1).onFailure(new RequestCancelledException("cancelled"));
        assertTrue(cancellation.isCancelled());
    }

    @Test
    public void imagesFromTheReaderAreForwarded() {
        a0.n1_2 reader = new a0.n1_2();
        y0_2 newest = new y0_2(2);
        reader.images.add(new y0_2(1));
        reader.images.add(newest);
        b1_2 processor = new b1_2();
        new CallbackAdapter(processor, 0).b(reader);
        assertEquals(List.of(newest), processor.images);
        assertEquals(0, processor.c);
        n.y1_2 zsl = new n.y1_2();
        reader.images.add(newest);
        new CallbackAdapter(zsl, 4).b(reader);
        new CallbackAdapter(zsl, 4).b(reader);
        assertEquals(List.of(newest), new ArrayList<>(zsl.c.images));
    }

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
        assertEquals("", new CallbackAdapter(String.class.getConstructor(), 6).d());
        assertEquals(0, ((NoDefault) new CallbackAdapter(NoDefault.class, 7).d()).value);
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> new CallbackAdapter(Shape.class.getDeclaredConstructor(), 6).d());
        assertTrue(e.getMessage().contains("CallbackAdapterTest$Shape()"));
    }

    private static r0.i_2 completer() {
        r0.i_2 completer = new r0.i_2();
        completer.b = new r0.l_2(completer);
        return completer;
    }

    @Test
    public void completerRolesComplete() throws Exception {
        n.n_2 control = new n.n_2(Runnable::run);
        r0.i_2 repeating = completer();
        assertEquals("isRepeatingRequestAvailable", new CallbackAdapter(control, 1).g(repeating));
        assertEquals(false, repeating.b.get());
        java.util.concurrent.ExecutorService stopped = java.util.concurrent.Executors.newSingleThreadExecutor();
        stopped.shutdown();
        r0.i_2 refused = completer();
        new CallbackAdapter(new n.n_2(stopped), 1).g(refused);
        assertTrue(refused.b.isCompletedExceptionally());

        n.j0_2 source = new n.j0_2(Runnable::run);
        source.f = "AVAILABLE";
        r0.i_2 availability = completer();
        new CallbackAdapter(source, 3).g(availability);
        assertEquals("AVAILABLE", availability.b.get());

        u.v_2 cameraX = new u.v_2(Runnable::run);
        a0.f0_2 camera = new a0.f0_2();
        cameraX.a.b.put("0", camera);
        r0.i_2 shutdown = completer();
        assertEquals("CameraX shutdownInternal", new CallbackAdapter(cameraX, 0).g(shutdown));
        shutdown.b.get(5, TimeUnit.SECONDS);
        assertTrue(camera.released && cameraX.n.shutdown && cameraX.a.b.isEmpty() && cameraX.a.d == null);
    }

    @Test
    public void errorMessageAndResourceClose() throws Exception {
        List<String> messages = new ArrayList<>();
        new CallbackAdapter((e8.l_2) messages::add, 0).h(new Exception("broken"));
        new CallbackAdapter((e8.l_2) messages::add, 0).h(new IllegalStateException());
        assertEquals(List.of("broken", "java.lang.IllegalStateException"), messages);
        CountDownLatch closed = new CountDownLatch(1);
        PendingTask task = new PendingTask();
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
        assertTrue(ran.get(0).startsWith("disk_io_"));
        executor.postToMainThread(() -> ran.add("first"));
        executor.postToMainThread(() -> ran.add("second"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first", "second"), ran.subList(1, 3));
        assertNotNull(executor.mainHandler);
    }
}
