/*
 * One class serves several camera and platform callback roles, and the constructor and kind decide
 * which one it plays. The first and second fields hold the collaborators for that role, and each
 * method casts them on use. onChanged chooses a renderer input format, and attachCompleter
 * publishes a completer for surface recreation. apply either releases a session or checks the
 * resolved capture surfaces. forwardError passes a held image to a wrapped analyzer, and
 * handleMethodCall answers the directory, seal, unseal and permit platform calls.
 */
package app.camera;

import core.DeferredSurface;
import core.ImageAnalyzer;
import core.ImageProxyHolder;
import core.ImageWrapper;
import core.ImmediateSurface;
import core.MethodCall;
import core.SurfaceClosedException;

import android.content.Context;

import channel.MethodHandler;

import concurrent.Completer;
import concurrent.Resolver;

import futures.AsyncTransform;
import futures.Futures;
import futures.ImmediateFuture;

import gl.GlChecks;
import gl.InputFormat;

import media.MediaImage;

import platform.MethodResult;

import results.PendingResult;

import security.PermitTask;
import security.SealManager;

import state.PermitState;

import surface.StreamInfo;
import surface.SurfaceRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import coroutines.Blocking;

import session.SessionController;
import session.SyncCaptureSession;

import common.Logger;

public final class SessionCallbacks implements MethodHandler, AsyncTransform, ImageAnalyzer, Resolver {
    
    /**
     * Only apply and forwardError branch on kind. The other methods assume the caller paired first
     * and second with the right types.
     */
    public final int kind;

    /**
     * These fields are untyped payloads, so a mismatched pair fails with ClassCastException when a
     * method casts them.
     */
    public final Object first;
    public final Object second;

    /**
     * For example, an HDR dynamic range with a stream that supportsYuv selects YUV. An HDR range
     * without YUV support, or any non-HDR range, keeps DEFAULT.
     */
    public void onChanged(StreamInfo info) {
        RenderProcessor device = (RenderProcessor) first;
        SurfaceRequest config = (SurfaceRequest) second;

        // Pick the input format the renderer should sample with.
        InputFormat format = InputFormat.DEFAULT;
        
        if (config.dynamicRange.isHdr() && info.supportsYuv) {
            format = InputFormat.YUV;
        }
        
        GlRenderer backend = device.renderer;
        
        // The renderer must be initialized and used from its GL thread.
        GlChecks.checkInitialized(backend.initialized, true);
        GlChecks.checkGlThread(backend.glThread);
        
        // Switch the texture only when the format changed.
        if (backend.inputFormat != format)
        {
            backend.inputFormat = format;
            // The current texture is reactivated only after a real format change, so repeated
            // calls with the same format do no GL work.
            backend.activateTexture(backend.textureId);
        }
    }

    @Override
    public Object attachCompleter(Completer completer) {
        SurfaceRequest session = (SurfaceRequest) second;

        // Code holding this reference can later complete the surface-recreation result. The
        // returned string names the operation and tags it with the request's hash code.
        AtomicReference<Completer> finalRef = (AtomicReference) first;
        finalRef.set(completer);
        return "SurfaceRequest-surface-recreation(" + session.hashCode() + ")";
    }

    @Override
    public PendingResult apply(Object input) {
        switch (kind) {
            // The controller is stopped and the surface closed before release, so the returned
            // result comes from release.
            case 2 -> {
                SessionController callback = (SessionController) first;
                DeferredSurface surface = (ImmediateSurface) second;

                callback.stop();
                surface.close();

                return callback.release();
            }
            default -> {
                SyncCaptureSession         request = (SyncCaptureSession) first;
                ArrayList<DeferredSurface> surfaces = (ArrayList<DeferredSurface>) second;

                // Entries follow the order of surfaces, and a null entry marks a surface that
                // could not be obtained.
                List surfaceList = (List) input;

                Logger.debug(
                    "SyncCaptureSessionBase",
                    "[" + request + "] getSurface done with results: " + surfaceList);

                ImmediateFuture result;

                // An empty list fails at once with IllegalArgumentException. A null entry fails
                // with SurfaceClosedException, and otherwise the list passes through as an
                // immediate success.
                if (surfaceList.isEmpty()) {
                    result =
                        new ImmediateFuture(
                            new IllegalArgumentException(
                                "Unable to open capture session without surfaces"), 1);
                } else {
                    // Only the first null is reported. For example, with results [s0, null, null]
                    // the index is 1, so surfaces.get(1) is named.
                    int index = surfaceList.indexOf(null);
                    if (index != -1) {
                        DeferredSurface surface = surfaces.get(index);
                        result = new ImmediateFuture(new SurfaceClosedException("Surface closed", surface), 1);
                    } else {
                        result = Futures.immediate(surfaceList);
                    }
                }
                return result;
            }
        }
    }

    @Override
    public void forwardError(ImageProxyHolder image) {
        // The held image, not the argument, goes to the wrapped analyzer.
        switch (kind) {
            // Kind 5 forwards the ImageWrapper, and every other kind forwards the MediaImage.
            case 5 -> {
                ImageWrapper callback = (ImageWrapper) first;
                ImageAnalyzer analyzer = (ImageAnalyzer) second;
                analyzer.forwardError(callback);
            }
            default -> {
                MediaImage callback = (MediaImage) first;
                ImageAnalyzer analyzer = (ImageAnalyzer) second;
                analyzer.forwardError(callback);
            }
        }
    }

    @Override
    public void handleMethodCall(MethodCall call, MethodResult result) {
        Context ctx = (Context) first;
        SealManager manager = (SealManager) second;

        // The argument is read outside the try, but each case casts it inside, so a wrong argument
        // type ends in the error reply.
        Object       argument = call.arguments;

        try {
            String       name = (String) call.method;

            switch (name) {
                // The returned path sits under the app's no-backup files directory, which Android
                // excludes from automatic backup.
                case "directory" -> result.success(
                    new File(
                            ctx.getNoBackupFilesDir(),
                            "example-device-v1")
                        .getAbsolutePath());
                
                // Both names share one call to process, and the flag is true only for seal.
                case "seal", "unseal" -> {
                        Object response =
                            manager.process(
                                /* bytes= */ ((byte[]) argument),
                                /* isSealing= */ name.equals("seal"));

                        result.success(response);
                    }
                
                case "permit" -> {
                        // The permit stays 0 unless the task returns. If the task throws, interval
                        // is never stored and the error reply is sent.
                        long interval = ((Number) argument).longValue();

                        // Clear the stored permit while the task runs, then keep the new one.
                        PermitState.permit = 0L;

                        Blocking.run(
                            new PermitTask(
                                /* interval= */ interval, /* nothing= */ null));

                        PermitState.permit = interval;

                        result.success(null);
                    }
                // Unknown method names answer notImplemented rather than an error.
                default -> result.notImplemented();
            }
        } catch (Exception e) {
            // Any exception thrown in the try, whether from a failed cast, the manager or the
            // task, is reported with this fixed code and message and no details.
            result.error(
                "device_unavailable",
                "\u8bbe\u5907\u5b89\u5168\u670d\u52a1\u4e0d\u53ef\u7528",
                null);
        }
    }

    /**
     * This constructor fixes kind 6 for the completer role. first holds the AtomicReference and
     * second holds the SurfaceRequest.
     */
    public SessionCallbacks(SurfaceRequest manager, AtomicReference finalRef) {
        kind=6;
        this.second = manager;
        this.first  = finalRef;
    }

    /**
     * The general constructor. kind must match the branch the caller wants, such as 2 for
     * releasing a session or 5 for forwarding an ImageWrapper.
     */
    public SessionCallbacks(Object first, Object second, int kind) {
        this.kind = kind;
        this.first  = first;
        this.second = second;
    }
}
