/*
 * Asks for camera, storage and microphone access before the recording screen shows its camera, and
 * routes the outcome back to that activity. showCameraWithPermissionCheck starts the flow. The
 * activity must forward its permission result to onRequestPermissionsResult, which tells apart a
 * grant, a plain denial and a denial the system will no longer ask about.
 */
package com.melvilia.io.video;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * In the form PermissionsDispatcher generates for the @RuntimePermissions annotations on
 * DJRecordFaceActivity, written by hand against the support library.
 */
final class DJRecordFaceActivityPermissionsDispatcher {
  /**
   * Request code that ties the system's answer to this flow; answers carrying any other code are
   * ignored.
   */
  private static final int REQUEST_SHOWCAMERA = 0;

  private static final String[] PERMISSION_SHOWCAMERA = new String[] {"android.permission.CAMERA","android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.RECORD_AUDIO"};

  private DJRecordFaceActivityPermissionsDispatcher() {
  }

  static void showCameraWithPermissionCheck(DJRecordFaceActivity target) {
    // All four permissions must be granted to go straight to the camera. If even one is missing,
    // the whole set is asked for again.
    if (hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      // If any of the four wants a rationale, the activity explains first, and the request object
      // lets it either continue or give up.
      if (shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
        target.showRationaleForCamera(new DJRecordFaceActivityShowCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(DJRecordFaceActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
      if (verifyPermissions(grantResults)) {
        target.showCamera();
      } else {
        // After a denial, if no permission wants a rationale, the system would not show its dialog
        // again, so the activity is told it can never ask.
        if (!shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static boolean hasSelfPermissions(DJRecordFaceActivity target, String... permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private static boolean shouldShowRequestPermissionRationale(DJRecordFaceActivity target, String... permissions) {
    for (String permission : permissions) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
        return true;
      }
    }
    return false;
  }

  /**
   * An empty result, from an interrupted request, counts as a denial.
   */
  private static boolean verifyPermissions(int... grantResults) {
    if (grantResults.length == 0) {
      return false;
    }
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private static final class DJRecordFaceActivityShowCameraPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a request left pending in a rationale dialog does not keep a finished
     * activity alive; once the activity is gone, proceed and cancel do nothing.
     */
    private final WeakReference<DJRecordFaceActivity> weakTarget;

    private DJRecordFaceActivityShowCameraPermissionRequest(DJRecordFaceActivity target) {
      this.weakTarget = new WeakReference<DJRecordFaceActivity>(target);
    }

    @Override
    public void proceed() {
      DJRecordFaceActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }

    @Override
    public void cancel() {
      DJRecordFaceActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
