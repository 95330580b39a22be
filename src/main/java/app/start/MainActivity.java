/*
 * The app's start: creates the app's classes and joins them to its channels.
 */
package app.start;

import android.app.Activity;
import android.os.Bundle;

import androidx.profileinstaller.ProfileInstallReceiver;

import camerainfo.CameraInfoSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import model.FeatureRequest;

import profile.install.ProfileInstallCallback;
import profile.install.TaskHolder;

import resolution.ResolutionResult;

import shared.CompositeAction;

public final class MainActivity extends Activity {
    public final ProfileInstallReceiver installReceiver = new ProfileInstallReceiver();
    public TaskHolder install;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name);
        installProfile();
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

    /** Resolves a camera feature request, the preferred features in priority order. */
    public ResolutionResult resolveFeatures(CameraInfoSource camera, FeatureRequest request, List preferred) {
        return new ProfileInstallCallback((Object) camera).resolveByPriority(request, new ArrayList(preferred), 0, new ArrayList());
    }
}
