/*
 * The app's start: creates the app's classes and joins them to its channels.
 */
package app.start;

import android.app.Activity;
import android.os.Bundle;

import android.util.Size;

import androidx.profileinstaller.ProfileInstallReceiver;

import app.channel.ReplySender;

import app.flutter.platform.CallbackAdapter;
import app.flutter.platform.SettingsChannelHolder;
import app.handler.HandlerExecutor;

import camera.filter.CameraFilter;
import camera.registry.SessionRegistry;

import callbacks.CallbackState;

import camerainfo.CameraDescriptor;

import camerainfo.CameraInfoSource;

import io.flutter.view.TextureRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import model.FeatureRequest;

import profile.install.ProfileInstallCallback;
import profile.install.TaskHolder;

import resolution.ResolutionResult;

import shared.CompositeAction;

public final class MainActivity extends Activity {
    public final ProfileInstallReceiver installReceiver = new ProfileInstallReceiver();
    public TaskHolder install;
    public final HandlerExecutor tasks = new HandlerExecutor();
    public final SessionRegistry sessions = new SessionRegistry();
    public u.n1_2 preview;
    public final y6.b_2 messenger = new y6.b_2();
    public SettingsChannelHolder settings;
    public final AtomicReference activeSink = new AtomicReference();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name);
        settings = new SettingsChannelHolder(messenger);
        installProfile();
        eventSink("app/install").send(installReceiver.resultCode);
        tasks.postToMainThread(() -> openPreview(new CameraDescriptor("0", 1)));
    }

    /** Looks for the baseline profile, reports the result and completes the install task. */
    void installProfile() {
        ProfileInstallCallback installer = new ProfileInstallCallback(0);
        install = new TaskHolder((CompositeAction) installer.target);
        ProfileInstallCallback reporter = new ProfileInstallCallback(installReceiver);
        try (InputStream profile = getAssets().open("dexopt/baseline.prof")) {
            reporter.reportResult(1, null);
        } catch (IOException e) {
            reporter.reportResult(6, e);
        }
        installer.completeTask();
    }

    /** Sends events to the named channel, encoded with the JSON codec, until another sink takes its place. */
    public ReplySender eventSink(String channel) {
        ReplySender sender = new ReplySender(new CallbackState(activeSink, channel, new CallbackState(messenger, channel, h7.j_2.a)));
        activeSink.set(sender);
        return sender;
    }

    /** Opens the preview of a camera that the default filter accepts, on a Flutter surface. */
    void openPreview(CameraDescriptor camera) {
        if (CameraFilter.DEFAULT_FILTER.accepts(camera)) {
            preview = new u.n1_2(new Size(1280, 720));
            synchronized (sessions.lock) {
                sessions.entries.put(camera.id, preview);
            }
            new CallbackAdapter(null, new TextureRegistry.SurfaceProducer()).c(preview);
        }
    }

    /** Resolves a camera feature request, the preferred features in priority order. */
    public ResolutionResult resolveFeatures(CameraInfoSource camera, FeatureRequest request, List preferred) {
        return new ProfileInstallCallback((Object) camera).resolveByPriority(request, new ArrayList(preferred), 0, new ArrayList());
    }
}
