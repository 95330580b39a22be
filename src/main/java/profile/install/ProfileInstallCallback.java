/*
 * One callback type fills several listener roles, and each role uses the single target field cast
 * to the type it needs. With a single-count latch as target, cancellation, success and failure
 * each release waiting threads. With a ProfileInstallReceiver as target, install result codes are
 * logged and stored. With a CameraInfoSource as target, a feature-resolution search looks for a
 * supported camera feature group. A static helper reports which use case a camera feature lacks.
 */
package profile.install;

import android.util.Log;

import androidx.lifecycle.x_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import camera.filter.FeatureGroup;
import camera.filter.UseCaseType;

import camera.session.ImageCaptureUseCase;
import camera.session.PreviewUseCase;
import camera.session.UseCase;

import camerainfo.CameraInfoSource;

import camerautil.ConfigValidationException;
import camerautil.UseCaseUtil;

import collections.CollectionSizing;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import diagnostics.InstallReporter;

import feature.CameraFeature;

import featuretype.FeatureType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import model.FeatureRequest;

import resolution.MissingUseCase;
import resolution.ResolutionResult;
import resolution.ResolvedFeatures;
import resolution.Unresolved;

import shared.CompositeAction;

import support.DebugLog;

import validation.FeatureGroupValidator;

public final class ProfileInstallCallback implements SuccessListener, FailureListener, CancelListener, InstallReporter {
    /**
     * Its type depends on the constructor, and each instance method casts it, so a method only
     * works on an instance built with the matching target.
     */
    public Object target;

    /**
     * Mode 1 creates a single-count latch for the task listeners to release; any other mode stores
     * a CompositeAction built with 29.
     */
    public ProfileInstallCallback(int mode) {
        switch (mode) {
            case 1:
                target = new CountDownLatch(1);
                return;
            default:
                target = new CompositeAction(29);
                return;
        }
    }

    /** Returns the use case a feature needs but the list lacks, or null when nothing is missing. */
    public static MissingUseCase findMissingUseCase(CameraFeature feature, List<UseCase> useCases) {
        // Two passes, each stopping at its first match: one looks for image capture, the other for
        // preview or video capture.
        boolean hasImageCapture = false;
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageCaptureUseCase) {
                hasImageCapture = true;
                break;
            }
        }
        boolean hasPreviewOrVideo = false;
        for (UseCase useCase : useCases) {
            if (useCase instanceof PreviewUseCase || UseCaseUtil.isVideoCapture(useCase)) {
                hasPreviewOrVideo = true;
                break;
            }
        }
        FeatureType type = feature.getType();
        String requiredUseCase;
        // IMAGE_FORMAT needs image capture, and DYNAMIC_RANGE, FPS_RANGE and VIDEO_STABILIZATION
        // need preview or video capture. For example, an FPS_RANGE feature with only an
        // ImageCaptureUseCase yields a MissingUseCase naming "PREVIEW or VIDEO_CAPTURE" as the
        // enums print.
        switch (type) {
            case IMAGE_FORMAT:
                requiredUseCase = UseCaseType.IMAGE_CAPTURE.toString();
                if (hasImageCapture) {
                    requiredUseCase = null;
                }
                break;
            case DYNAMIC_RANGE:
            case FPS_RANGE:
            case VIDEO_STABILIZATION:
                requiredUseCase = UseCaseType.PREVIEW + " or " + UseCaseType.VIDEO_CAPTURE;
                if (hasPreviewOrVideo) {
                    requiredUseCase = null;
                }
                break;
            default:
                // Any other feature type calls a_2.a() and, if that call returns, reports nothing
                // missing.
                androidx.lifecycle.a_2.a();
                return null;
        }
        if (requiredUseCase != null) {
            return new MissingUseCase(requiredUseCase, feature);
        }
        return null;
    }

    /**
     * Cancellation, success and failure all count the latch down once, so a waiting thread wakes
     * however the task ends.
     */
    @Override
    public void onTaskCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Needs a target that is a CompositeAction whose payload is a PendingTask, which is completed
     * with a null result.
     */
    public void completeTask() {
        ((PendingTask) ((CompositeAction) this.target).payload).setResult(null);
    }

    @Override
    public void reportDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /** Tries every subset of the optional features, earlier ones first, until a supported group is found. */
    public ResolutionResult resolveByPriority(FeatureRequest request, ArrayList candidates, int index, List selected) {
        // Base case: every candidate has been either kept or dropped, so the group is the required
        // features followed by those selected, with duplicates removed by the set.
        if (index >= candidates.size()) {
            Set required = (Set) request.requiredFeatures;
            int size = selected.size();
            int capacity = CollectionSizing.capacityFor(required.size() + size);
            LinkedHashSet features = new LinkedHashSet<>(capacity);
            features.addAll(required);
            features.addAll(selected);
            DebugLog.debug("DefaultFeatureGroupResolver",
                    "getFeatureListResolvedByPriority: features = " + features + ", useCases = " + (List) request.useCases);
            // Here target must be the CameraInfoSource the group is checked against.
            CameraInfoSource cameraInfo = (CameraInfoSource) this.target;
            FeatureGroup group = new FeatureGroup(features);
            // The cast also requires each entry to be a CameraFeature, so a wrong type throws
            // before validation is tried.
            for (Object feature : features) {
                // every entry must be a non-null feature
                ((CameraFeature) feature).getClass();
            }
            try {
                // A rejection by IllegalArgumentException or ConfigValidationException is logged
                // and returned as Unresolved, which lets the caller move on to the next smaller
                // subset.
                FeatureGroupValidator.validate(cameraInfo, request, group);
            } catch (IllegalArgumentException | ConfigValidationException e) {
                DebugLog.error("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e);
                return Unresolved.INSTANCE;
            }
            return new ResolvedFeatures(new FeatureGroup(features));
        }
        // Recursive case: the search first keeps the candidate at index and drops it only if that
        // branch finds no supported group, so earlier candidates win. With candidates A and B the
        // order tried is {A,B}, {A}, {B}, {}, and at most 2^n subsets are checked for n
        // candidates.
        int next = index + 1;
        Object candidate = candidates.get(index);
        // A new list is built so that selected stays unchanged for the branch that drops the
        // candidate.
        ArrayList withCandidate = new ArrayList<>(selected.size() + 1);
        withCandidate.addAll(selected);
        withCandidate.add(candidate);
        ResolutionResult result = resolveByPriority(request, candidates, next, withCandidate);
        if (result instanceof ResolvedFeatures) {
            return result;
        }
        return resolveByPriority(request, candidates, next, selected);
    }

    @Override
    public void onTaskSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void reportResult(int code, Object data) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // Codes 6, 7 and 8 log at error level and need data to be a Throwable; the other codes log
        // at debug, and code 9 and unknown codes log an empty message. Every code is then stored
        // on the ProfileInstallReceiver target.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public void onTaskFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    public ProfileInstallCallback(Object target) {
        // TaskHolder uses this form, passing itself as target.
        this.target = target;
    }

    public ProfileInstallCallback(BottomSheetBehavior behavior) {
        // Keeps the behavior as target and constructs an x_2 with this and 13, without keeping a
        // reference to it.
        this.target = behavior;
        new x_2(this, 13);
    }

    /**
     * Leaves target null, so every instance method would fail until target is assigned.
     */
    public ProfileInstallCallback() {
    }
}
