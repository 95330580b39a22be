/*
 * Adapts one stored target object to many callback interfaces, choosing behaviour from an integer
 * kind fixed at construction. Each interface method casts the target to the type that method
 * needs, so a caller must pair a kind with a matching target and call only the methods that
 * pairing supports, or a ClassCastException results. The roles include handing image-reader events
 * on, wiring a Flutter surface producer to a surface request, creating objects by reflection, and
 * running work that finishes through completers. They also include turning key-event JSON replies
 * into a boolean and closing a resource when a task completes.
 */
package app.flutter.platform;

import a0.f0_2;
import a0.g0_2;
import a0.m1_2;
import a0.n0_2;
import a0.n1_2;

import android.util.Log;
import android.util.Size;
import android.view.Surface;

import base.HandledCallback;

import io.flutter.view.TextureRegistry;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import n.j0_2;
import n.y1_2;

import org.json.JSONException;
import org.json.JSONObject;

import profile.install.FailureListener;
import profile.install.SuccessListener;

import r4.i2;

import camera.session.b1_2;
import camera.session.e0_2;
import camera.session.e1_2;
import camera.session.j1_2;
import camera.session.y0_2;

public final class CallbackAdapter implements h7.c_2, r0.j_2, m1_2, futures.AsyncTransform, o5.q_2, e1_2, SuccessListener, FailureListener, w4.c_2, e0_2 {
    // Selects which callback behaviour this instance performs on the wrapped target.
    public final int kind;
    /**
     * The object every method casts and delegates to. Its required type depends on both the kind
     * and the method being called.
     */
    public final Object target;

    /**
     * Fixes the kind at 9 and stores only the surface producer. The runnable argument is not kept.
     */
    public CallbackAdapter(Runnable runnable, TextureRegistry.SurfaceProducer surfaceProducer) {
        this.kind = 9;
        this.target = surfaceProducer;
    }

    public CallbackAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void a(j1_2 info) {
        ((e0_2) this.target).a(info);
    }

    @Override
    public final f5.a_2 apply(Object obj) {
        return (f5.a_2) ((b0.e_2) this.target).g(obj);
    }

    /**
     * Kind 4 takes the newest image and passes it on, and drops a null result when no image is
     * ready. An IllegalStateException from the reader is logged and swallowed, not rethrown. Every
     * other kind raises the processor's counter while holding its a lock, then calls f outside
     * that lock.
     */
    @Override
    public final void b(n1_2 imageReader) {
        switch (this.kind) {
            case 4:
                y1_2 zslControl = (y1_2) this.target;
                zslControl.getClass();
                try {
                    y0_2 imageFromBufferQueue = imageReader.acquireLatestImage();
                    if (imageFromBufferQueue != null) {
                        zslControl.c.G(imageFromBufferQueue);
                        return;
                    }
                    return;
                } catch (IllegalStateException e) {
                    Log.e("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                    return;
                }
            default:
                b1_2 imageProcessor = (b1_2) this.target;
                synchronized (imageProcessor.a) {
                    imageProcessor.c++;
                }
                imageProcessor.f(imageReader);
                return;
        }
    }

    @Override
    public final void c(u.n1_2 surfaceRequest) {
        TextureRegistry.SurfaceProducer surfaceProducer = (TextureRegistry.SurfaceProducer) this.target;
        // getClass serves as a null check, so a null request fails here before any state on the
        // producer changes.
        surfaceRequest.getClass();
        // Registers a callback bound to the request, then sizes the producer to the request's
        // resolution. For example, a 1280x720 request gives setSize(1280, 720). Only after that is
        // the producer's surface fetched and provided, with a new single-thread executor for the
        // result callback.
        surfaceProducer.setCallback(new io.flutter.plugin.platform.i_2(surfaceRequest, 20));
        Size size = surfaceRequest.b;
        surfaceProducer.setSize(size.getWidth(), size.getHeight());
        Surface surface = surfaceProducer.getSurface();
        surface.getClass();
        surfaceRequest.a(surface, Executors.newSingleThreadExecutor(), new i0.o_2(surface, 2));
    }

    @Override
    public final Object d() {
        // Kind 6 calls a no-argument constructor. An InstantiationException is wrapped in a
        // RuntimeException, while the other two failures go to o5.c_2.j, and null is returned if
        // that call returns. Every other kind creates the class through o5.y_2.a and wraps any
        // exception with advice text.
        switch (this.kind) {
            case 6:
                Constructor constructor = (Constructor) this.target;
                try {
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + r5.c_2.b(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    o5.c_2.j("Failed to invoke constructor '" + r5.c_2.b(constructor) + "' with no args", e.getCause());
                    return null;
                } catch (IllegalAccessException e) {
                    o5.c_2.j("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                    return null;
                }
            default:
                Class cls = (Class) this.target;
                try {
                    return o5.y_2.a.a(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
        }
    }

    @Override
    public final void onTaskSuccess(Object obj) {
        // Kind 10 forwards to a q6.g_2 target, and every other kind forwards to a q6.h_2.
        switch (this.kind) {
            case 10:
                ((q6.g_2) this.target).g(obj);
                return;
            default:
                ((q6.h_2) this.target).g(obj);
                return;
        }
    }

    @Override
    public final Object g(r0.i_2 completer) {
        // The returned string is only a label. The real outcome arrives later through the
        // completer.
        switch (this.kind) {
            case 1:
                n.n_2 cameraControl = (n.n_2) this.target;
                try {
                    cameraControl.c.execute(new n.g_2(cameraControl, completer, 0));
                } catch (RejectedExecutionException e) {
                    // Fails the completer at once when the executor refuses the task, so the
                    // future does not stay pending forever.
                    completer.b(new RuntimeException("Unable to check if repeating request is available. Camera executor shut down."));
                }
                return "isRepeatingRequestAvailable";
            case 3:
                j0_2 cameraSource = (j0_2) this.target;
                cameraSource.g.execute(new g0_2(cameraSource, completer, 23));
                return "FetchData for CameraAvailability";
            default:
                u.v_2 cameraX = (u.v_2) this.target;
                cameraX.n.e();
                n0_2 cameraRepositoryState = cameraX.a;
                f5.a_2 deinitFuture;
                // With no entries, this reuses any existing deinit future or falls back to d0.k.V.
                // Otherwise it creates the future once, stores its completer in e, releases every
                // entry, moves the entries from b into c and empties b.
                synchronized (cameraRepositoryState.a) {
                    boolean empty = cameraRepositoryState.b.isEmpty();
                    deinitFuture = cameraRepositoryState.d;
                    if (empty) {
                        if (deinitFuture == null) {
                            deinitFuture = d0.k.V;
                        }
                    } else {
                        if (deinitFuture == null) {
                            // Creates the deinit future and hands its completer to the repository.
                            r0.i_2 deinitCompleter = new r0.i_2();
                            deinitCompleter.c = new r0.m_2();
                            r0.l_2 completerFuture = new r0.l_2(deinitCompleter);
                            deinitFuture = completerFuture;
                            deinitCompleter.b = completerFuture;
                            deinitCompleter.a = n.f.class;
                            try {
                                // Nested locking on the same monitor is reentrant, so this does
                                // not deadlock.
                                synchronized (cameraRepositoryState.a) {
                                    cameraRepositoryState.e = deinitCompleter;
                                }
                                deinitCompleter.a = "CameraRepository-deinit";
                            } catch (Exception e) {
                                // If storing the completer throws, the future is failed directly
                                // rather than left unfinished.
                                completerFuture.a(e);
                            }
                            cameraRepositoryState.d = completerFuture;
                        }
                        cameraRepositoryState.c.addAll(cameraRepositoryState.b.values());
                        for (f0_2 cameraUseCase : (Collection<f0_2>) cameraRepositoryState.b.values()) {
                            cameraUseCase.release().b(new g0_2(cameraRepositoryState, cameraUseCase), i2.a());
                        }
                        cameraRepositoryState.b.clear();
                    }
                }
                // After the deinit future finishes, the follow-up holding the caller's completer
                // runs on the executor in cameraX.d.
                deinitFuture.b(new q6.d_2(cameraX, completer, 7), cameraX.d);
                return "CameraX shutdownInternal";
        }
    }

    @Override
    public final void onTaskFailure(Exception exc) {
        e8.l_2 errorCallback = (e8.l_2) this.target;
        String localizedMessage = exc.getLocalizedMessage();
        // getLocalizedMessage may be null, but toString is not, so the callback always receives
        // text.
        if (localizedMessage == null) {
            localizedMessage = exc.toString();
        }
        errorCallback.g(localizedMessage);
    }

    /**
     * The target is another adapter, whose own target receives the result. The flag stays false
     * when obj is null or parsing throws. For example, {"handled":true} gives onHandled(true).
     */
    @Override
    public final void n(Object obj) {
        CallbackAdapter callbackAdapter = (CallbackAdapter) this.target;
        boolean handled = false;
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((HandledCallback) callbackAdapter.target).onHandled(handled);
    }

    @Override
    public final void r(w4.j_2 task) {
        // Closes the resource when the task completes, whatever the task's result. The task itself
        // is only null-checked.
        f6.d_2 resource = (f6.d_2) this.target;
        task.getClass();
        resource.close();
    }
}
