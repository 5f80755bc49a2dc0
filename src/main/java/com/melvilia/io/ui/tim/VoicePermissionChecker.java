/*
 * Checks and requests the record-audio and external-storage-write permissions for an Activity.
 * checkPermission gathers the permissions not yet granted and, if any remain, requests them all at
 * once under one request code and returns false. The Activity must pass its
 * onRequestPermissionsResult on to this class, which shows a toast when any permission is denied.
 * The runtime-permission methods it calls need API 23.
 */
package com.melvilia.io.ui.tim;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.melvilia.io.shortvideo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VoicePermissionChecker {

    /**
     * Ties results to requests made here, and results with any other code are ignored.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private Activity mActivity;

    public VoicePermissionChecker(Activity mActivity) {
        this.mActivity = mActivity;
    }

    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as denied; Android delivers one when the request dialog is
        // interrupted.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(23)
    public boolean checkPermission() {
        // permissionsNeeded holds labels and is only checked for size, while permissionsList holds
        // the names that are requested.
        List<String> permissionsNeeded = new ArrayList<>();
        final List<String> permissionsList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.RECORD_AUDIO))
            permissionsNeeded.add("MICROPHONE");
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write external storage");

        // For example, if audio is granted but storage is not, the list holds only
        // WRITE_EXTERNAL_STORAGE, one permission is requested, and false is returned.
        if (permissionsNeeded.size() > 0) {

            if (!mActivity.shouldShowRequestPermissionRationale(permissionsList.get(0))) {
                mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return false;
            }

            mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            // False means a request is now pending, and the outcome arrives later through
            // onRequestPermissionsResult.
            return false;
        }
        return true;
    }

    @TargetApi(23)
    private boolean addPermission(List<String> permissionsList, String permission) {
        // Adds the missing permission to the caller's list as a side effect and returns true only
        // when it is already granted.
        if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // A single non-granted entry is enough for the toast, and nothing here asks again.
                if (!verifyPermissions(grantResults)) {
                    ToastUtils.s(mActivity, "some permissions denied");
                }
                break;

        }
    }
}
