/*
 * The app's start: creates the app's classes and joins them to its channels.
 */
package app.start;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;

import android.util.Size;
import android.view.KeyEvent;

import androidx.profileinstaller.ProfileInstallReceiver;

import app.camera.RenderProcessor;
import app.camera.SessionCallbacks;

import app.channel.MessageCodec;
import app.channel.ReplySender;

import app.flutter.platform.CallbackAdapter;
import app.flutter.platform.SettingsChannelHolder;
import app.handler.HandlerExecutor;

import camera.filter.CameraFilter;
import camera.session.b1_2;
import camera.registry.SessionRegistry;

import callbacks.CallbackState;

import camerainfo.CameraDescriptor;

import camerainfo.CameraInfoSource;

import io.flutter.view.TextureRegistry;

import core.DeferredSurface;
import core.ImageAnalyzer;
import core.ImmediateSurface;
import core.MethodCall;

import eventmodel.EventContext;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import keys.KeyChannel;

import media.MediaImage;

import model.FeatureRequest;

import net.ixrino.RetryNetworkTask;

import platform.MethodResult;

import profile.install.ProfileInstallCallback;
import profile.install.TaskConstants;
import profile.install.TaskHolder;

import resolution.ResolutionResult;

import results.PendingResult;

import security.SealManager;

import session.SessionController;
import session.SyncCaptureSession;

import shared.CompositeAction;

import storage.events.EventDatabase;
import storage.events.EventRowMapper;
import storage.events.EventStore;

import surface.DynamicRange;
import surface.SurfaceRequest;

import transport.Uploader;

/**
 * The activity keeps the state that its channel handlers and posted tasks share: the task
 * executor, the session registry, the messenger, the event store and database, and the camera
 * objects that openPreview fills in.
 */
public final class MainActivity extends Activity {
    public final ProfileInstallReceiver installReceiver = new ProfileInstallReceiver();
    /**
     * Set only by installProfile; onDestroy adds a listener to its task, so onDestroy needs
     * onCreate to have run first.
     */
    public TaskHolder install;
    public final HandlerExecutor tasks = new HandlerExecutor();
    /**
     * Entries are changed under sessions.lock; openPreview registers the preview under the camera
     * id.
     */
    public final SessionRegistry sessions = new SessionRegistry();
    /**
     * Null until openPreview accepts a camera.
     */
    public u.n1_2 preview;
    public final y6.b_2 messenger = new y6.b_2();
    public SettingsChannelHolder settings;
    /**
     * Holds the sink made by the latest eventSink call; each call replaces it.
     */
    public final AtomicReference activeSink = new AtomicReference();
    public EventStore keys;
    public EventDatabase events;
    public Uploader uploader;
    /**
     * These three take tasks.executor in their initializers, which works because field
     * initializers run in declaration order and tasks is declared above them.
     */
    public final u.v_2 cameraX = new u.v_2(tasks.executor);
    public final n.n_2 control = new n.n_2(tasks.executor);
    public final n.j0_2 availability = new n.j0_2(tasks.executor);
    public final RenderProcessor renderer = new RenderProcessor();
    public final SessionController controller = new SessionController();
    /**
     * Starts with one ImmediateSurface; onDestroy releases surfaces.get(0), so this first entry
     * must stay in the list.
     */
    public final ArrayList<DeferredSurface> surfaces = new ArrayList<>(List.of(new ImmediateSurface()));
    public final AtomicReference recreation = new AtomicReference();
    public PendingResult session;
    public r0.l_2 repeating, available;
    /** What the camera calls: its image reader, stream changes, images it could not analyse and errors. */
    public final b1_2 frames = new b1_2();
    public final CallbackAdapter onImageAvailable = new CallbackAdapter(frames, 0);
    public SessionCallbacks onStreamChanged;
    /**
     * Both onAnalysisError and onError add to this list through method references, so it gathers
     * the failures of both paths.
     */
    public final List<Object> failures = new ArrayList<>();
    public final SessionCallbacks onAnalysisError = new SessionCallbacks(new MediaImage(), (ImageAnalyzer) failures::add, 0);
    public final CallbackAdapter onError = new CallbackAdapter((e8.l_2) failures::add, 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name);
        settings = new SettingsChannelHolder(messenger);
        SessionCallbacks device = new SessionCallbacks(this, new SealManager(), 0);
        // The handler decodes each message with OBJECTS into a list whose first entry is the
        // method name and whose second is its arguments. It answers through the reply in one of
        // three shapes, which the sender tells apart.
        messenger.send("app/device", (message, reply) -> {
            List call = (List) OBJECTS.decode(message);
            device.handleMethodCall(new MethodCall(call.get(0), call.get(1)), new MethodResult() {
                @Override
                public void success(Object result) {
                    // The result is wrapped in a one-entry list, so even a null result gives a
                    // non-null reply.
                    reply.reply(OBJECTS.encode(Arrays.asList(result)));
                }

                @Override
                public void error(String code, String text, Object details) {
                    // details is not sent; a two-entry list marks an error, while success always
                    // gives one entry.
                    reply.reply(OBJECTS.encode(List.of(code, text)));
                }

                @Override
                public void notImplemented() {
                    // A null reply decodes to null under OBJECTS.
                    reply.reply(null);
                }
            });
        });
        keys = new EventStore(new KeyChannel(messenger));
        events = new EventDatabase(this);
        // getStringExtra returns null when the intent has no "backend" extra.
        uploader = new Uploader(this, events, tasks, getIntent().getStringExtra("backend"));
        // upload runs after events and uploader are set, because its task reads both.
        upload();
        installProfile();
        // The send comes after installProfile, so it carries the resultCode as left by the report
        // made to installReceiver.
        eventSink("app/install").send(installReceiver.resultCode);
        // Posting defers openPreview until after onCreate returns and runs it on the main thread;
        // camera "0" is described with lens facing 1.
        tasks.postToMainThread(() -> openPreview(new CameraDescriptor("0", 1)));
    }

    /** Sends the key event on the key channel; whether it was handled goes to "app/key". */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true at once whatever the outcome, because the handled flag arrives later
        // through the callback. Each key event also makes a new sink, which replaces activeSink.
        keys.handleEvent(event, handled -> eventSink("app/key").send(handled));
        return true;
    }

    /** Uploads each stored context in turn on a task thread (attempts would take each other's lock). */
    public void upload() {
        tasks.executeOnDiskIO(() -> {
            // Reads every row of transport_contexts, with no selection or order, and maps each row
            // to an EventContext.
            for (EventContext context : (List<EventContext>) EventDatabase.withCursor(events.getReadableDatabase().query(
                    "transport_contexts", new String[]{"_id", "backend_name", "priority", "extras"}, null, null, null, null, null),
                    EventRowMapper.INSTANCE)) {
                // run() is called directly, so each upload finishes before the next begins. Each
                // starts at attempt 1, so an offline deferral reschedules it as attempt 2.
                new RetryNetworkTask(uploader, context, 1, () -> eventSink("app/upload").send(context.backendName)).run();
            }
        });
    }

    /** Looks for the baseline profile, reports the result and completes the install task. */
    void installProfile() {
        ProfileInstallCallback installer = new ProfileInstallCallback(0);
        install = new TaskHolder((CompositeAction) installer.target);
        ProfileInstallCallback reporter = new ProfileInstallCallback(installReceiver);
        // Opening the asset only tests that it exists; try-with-resources closes the stream at
        // once.
        try (InputStream profile = getAssets().open("dexopt/baseline.prof")) {
            reporter.reportResult(1, null);
        } catch (IOException e) {
            reporter.reportResult(6, e);
        }
        // The task completes after either report, so listeners on install.task run whether the
        // profile was found or not.
        installer.completeTask();
    }

    /** The method channel's codec: a Parcel, so that byte arrays pass. */
    public static final MessageCodec OBJECTS = new MessageCodec() {
        @Override
        public ByteBuffer encode(Object message) {
            Parcel parcel = Parcel.obtain();
            parcel.writeValue(message);
            // marshall gives the parcel's bytes, which are wrapped without copying.
            return ByteBuffer.wrap(parcel.marshall());
        }

        @Override
        public Object decode(ByteBuffer message) {
            // Without this check a null reply, such as a notImplemented answer, would fail on
            // array().
            if (message == null) {
                return null;
            }
            Parcel parcel = Parcel.obtain();
            // Reads from the backing array up to limit and ignores position, so the buffer must
            // have an accessible array with its data at index 0.
            parcel.unmarshall(message.array(), 0, message.limit());
            // unmarshall leaves the read position at the end, so it is reset before readValue.
            parcel.setDataPosition(0);
            return parcel.readValue(null);
        }
    };

    /** Sends events to the named channel, encoded with the JSON codec, until another sink takes its place. */
    public ReplySender eventSink(String channel) {
        // The outer state holds activeSink and the channel, and the inner one holds the messenger,
        // the channel and the codec.
        ReplySender sender = new ReplySender(new CallbackState(activeSink, channel, new CallbackState(messenger, channel, h7.j_2.a)));
        activeSink.set(sender);
        return sender;
    }

    /** Opens the preview of a camera that the default filter accepts, on a Flutter surface. */
    void openPreview(CameraDescriptor camera) {
        // A camera the filter rejects leaves every preview field as it was.
        if (CameraFilter.DEFAULT_FILTER.accepts(camera)) {
            preview = new u.n1_2(new Size(1280, 720));
            synchronized (sessions.lock) {
                sessions.entries.put(camera.id, preview);
            }
            TextureRegistry.SurfaceProducer producer = new TextureRegistry.SurfaceProducer();
            new CallbackAdapter(null, producer).c(preview);
            // Registers a camera object under the same id that the registry uses.
            cameraX.a.b.put(camera.id, new a0.f0_2());
            session = new SessionCallbacks(new CallbackAdapter(SyncCaptureSession.class, 0).d(), surfaces, 0)
                    .apply(Arrays.asList(producer.getSurface()));
            // control and availability are set before their futures are made, so the resolvers see
            // these values.
            control.a = preview;
            availability.f = "OPEN";
            repeating = future(new CallbackAdapter(control, 1));
            available = future(new CallbackAdapter(availability, 3));
            SurfaceRequest request = new SurfaceRequest(new DynamicRange(10));
            // The returned future is not kept; only the completer that is attached carries its
            // outcome.
            future(completer -> new SessionCallbacks(request, recreation).attachCompleter(completer));
            renderer.renderer.initialized = true;
            // This is the main thread, since openPreview was posted there, so
            // GlChecks.checkGlThread passes only on that thread.
            renderer.renderer.glThread = Thread.currentThread();
            onStreamChanged = new SessionCallbacks(renderer, request, 0);
        }
    }

    /** Releases the session and its surfaces, shuts the cameras down, then closes the event database. */
    @Override
    protected void onDestroy() {
        // Order: the session and its first surface are released, the preview is completed, the
        // cameras are shut down, and the database is closed last.
        new SessionCallbacks(controller, surfaces.get(0), 2).apply(null);
        preview.c.complete(null);
        future(new CallbackAdapter(cameraX, 0));
        // events is closed only once the install task ends with ALL_OK.
        install.task.addCompletionListener(TaskConstants.ALL_OK, new CallbackAdapter((f6.d_2) events::close, 0));
        super.onDestroy();
    }

    /** A future that the resolver's completer completes, labelled with what the resolver returns. */
    static r0.l_2 future(r0.j_2 resolver) {
        r0.i_2 completer = new r0.i_2();
        // The future is stored in the completer before the resolver runs, so a resolver that
        // completes at once can already reach it.
        completer.b = new r0.l_2(completer);
        // completer.a keeps the label that the resolver returns.
        completer.a = resolver.g(completer);
        return completer.b;
    }

    /** Resolves a camera feature request, the preferred features in priority order. */
    public ResolutionResult resolveFeatures(CameraInfoSource camera, FeatureRequest request, List preferred) {
        // preferred is copied, so the resolution cannot change the caller's list; it starts at
        // index 0 with an empty accumulator.
        return new ProfileInstallCallback((Object) camera).resolveByPriority(request, new ArrayList(preferred), 0, new ArrayList());
    }
}
