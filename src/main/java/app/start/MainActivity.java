/*
 * The app's start: creates the app's classes and joins them to its channels.
 */
package app.start;

import android.app.Activity;
import android.os.Bundle;

import androidx.profileinstaller.ProfileInstallReceiver;

import java.io.IOException;
import java.io.InputStream;

import profile.install.ProfileInstallCallback;
import profile.install.TaskHolder;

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
}
