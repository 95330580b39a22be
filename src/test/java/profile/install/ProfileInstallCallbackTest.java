/*
 * Robolectric tests of ProfileInstallCallback's roles. These are reporting install results to the
 * receiver and log, completing, failing or cancelling a held task once, resolving camera features
 * by priority, and naming a use case that a feature needs. The integer or object passed to the
 * constructor decides what its target is and which role is tested.
 */
package profile.install;

import static org.junit.Assert.*;

import android.util.Log;

import app.start.MainActivity;

import camera.session.ImageCaptureUseCase;
import camera.session.PreviewUseCase;
import camera.session.UseCase;
import camera.filter.UseCaseType;
import camerainfo.CameraInfoSource;
import feature.CameraFeature;
import featuretype.FeatureType;
import model.FeatureRequest;
import resolution.ResolutionResult;
import resolution.ResolvedFeatures;
import resolution.Unresolved;
import shared.CompositeAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProfileInstallCallbackTest {
    @Test
    public void startReportsTheInstallResultAndCompletesTheTask() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // At start the receiver holds result 6, logged at ERROR as
        // RESULT_BASELINE_PROFILE_NOT_FOUND, and the install task is complete.
        assertEquals(6, activity.installReceiver.resultCode);
        assertTrue(activity.install.task.complete);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("ProfileInstaller").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("RESULT_BASELINE_PROFILE_NOT_FOUND", item.msg);
        ProfileInstallCallback callback = new ProfileInstallCallback(activity.installReceiver);
        // Each report adds a log entry, attaching the throwable when one is given, and leaves the
        // receiver's resultCode at the latest code, 7.
        callback.reportResult(1, null);
        callback.reportResult(7, new IOException("disk"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals("RESULT_INSTALL_SUCCESS", logs.get(1).msg);
        assertEquals("disk", logs.get(2).throwable.getMessage());
        assertEquals(7, activity.installReceiver.resultCode);
    }

    /** Waits until a listener of the given task has counted the latch down. */
    private static void await(PendingTask task) throws InterruptedException {
        // Built with 1, the target is a latch that the listener counts down when the task
        // completes.
        ProfileInstallCallback listener = new ProfileInstallCallback(1);
        task.addCompletionListener(TaskConstants.DEFAULT_PRIORITY, listener);
        assertTrue(((CountDownLatch) listener.target).await(5, TimeUnit.SECONDS));
    }

    @Test
    public void heldTaskCompletesFailsOrIsCancelledOnce() throws Exception {
        ProfileInstallCallback source = new ProfileInstallCallback(0);
        TaskHolder holder = new TaskHolder((CompositeAction) source.target);
        // Completing through the shared CompositeAction completes the holder's task, so a later
        // setException returns false.
        source.completeTask();
        await(holder.task);
        assertTrue(holder.task.complete);
        assertFalse(holder.setException(new Exception("late")));

        TaskHolder failing = new TaskHolder();
        Exception error = new Exception("failed");
        // The first failure is accepted and kept as the task's exception.
        assertTrue(failing.setException(error));
        await(failing.task);
        assertSame(error, failing.task.exception);

        PendingTask canceled = new PendingTask();
        // Cancel succeeds once, and a second call returns false.
        assertTrue(canceled.cancel());
        await(canceled);
        assertFalse(canceled.cancel());
    }

    private static final CameraFeature HDR = new CameraFeature(FeatureType.DYNAMIC_RANGE, "HLG10");
    private static final CameraFeature FPS = new CameraFeature(FeatureType.FPS_RANGE, 60);
    private static final CameraFeature JPEG_R = new CameraFeature(FeatureType.IMAGE_FORMAT, "JPEG_R");

    /**
     * Builds a request with no required features, so unsupported or unusable candidates are
     * dropped instead of failing.
     */
    private static ResolutionResult resolve(Set supported, List<UseCase> useCases, CameraFeature... candidates) {
        FeatureRequest request = new FeatureRequest(Set.of(), useCases);
        return Robolectric.setupActivity(MainActivity.class)
                .resolveFeatures(new CameraInfoSource(supported), request, List.of(candidates));
    }

    @Test
    public void featuresResolveInPriorityOrder() {
        List<UseCase> preview = List.of(new PreviewUseCase());
        // Candidates are tried in the given order. An unsupported HDR is skipped, leaving FPS
        // alone.
        assertEquals(Set.of(HDR, FPS), ((ResolvedFeatures) resolve(Set.of(HDR, FPS), preview, HDR, FPS)).group.features);
        assertEquals(Set.of(FPS), ((ResolvedFeatures) resolve(Set.of(FPS), preview, HDR, FPS)).group.features);
        // JPEG_R needs image capture, so only HDR stays.
        assertEquals(Set.of(HDR), ((ResolvedFeatures) resolve(Set.of(HDR, JPEG_R), preview, JPEG_R, HDR)).group.features);
        FeatureRequest needsHdr = new FeatureRequest(Set.of(HDR), preview);
        // A required feature the camera lacks gives Unresolved.INSTANCE. The arguments are the
        // request, the candidates, start index 0 and an empty accumulator.
        assertSame(Unresolved.INSTANCE, new ProfileInstallCallback((Object) new CameraInfoSource(Set.of(FPS)))
                .resolveByPriority(needsHdr, new ArrayList<>(List.of(FPS)), 0, new ArrayList()));
    }

    @Test
    public void missingUseCaseIsReported() {
        List<UseCase> capture = List.of(new ImageCaptureUseCase());
        // FPS needs PREVIEW or VIDEO_CAPTURE, so image capture alone is reported. JPEG_R is
        // satisfied by capture, HDR by video capture, and JPEG_R with preview only reports
        // IMAGE_CAPTURE.
        assertEquals("PREVIEW or VIDEO_CAPTURE", ProfileInstallCallback.findMissingUseCase(FPS, capture).requiredUseCase);
        assertNull(ProfileInstallCallback.findMissingUseCase(JPEG_R, capture));
        assertNull(ProfileInstallCallback.findMissingUseCase(HDR, List.of(new UseCase(UseCaseType.VIDEO_CAPTURE))));
        assertEquals("IMAGE_CAPTURE", ProfileInstallCallback.findMissingUseCase(JPEG_R, List.of(new PreviewUseCase())).requiredUseCase);
    }
}
