/*
 * Checks and requests the READ_CONTACTS runtime permission for an activity. checkPermission
 * returns true when it is already granted; otherwise it issues a request and returns false, and
 * the answer arrives later through onRequestPermissionsResult, which the activity has to forward.
 * A toast reports a denial.
 */
package com.melvilia.io.ui.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.melvilia.io.shortvideo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalPermissonChecker {
    private Activity mActivity;

    /**
     * Identifies this checker's request so onRequestPermissionsResult ignores results of other
     * requests.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 650821;

    public PersonalPermissonChecker(Activity activity) {
        this.mActivity = activity;
    }

    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array, as delivered when a request is cancelled, counts as not granted.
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

    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermission() {
        List<String> requestPermissions = new ArrayList<>();
        List<String> namePermissions = new ArrayList<>();
        if (!addPermission(requestPermissions, Manifest.permission.READ_CONTACTS)) {
            namePermissions.add("READ_CONTACTS");
        }

        // Stays false whenever a request is sent, because the user's answer is not known yet.
        boolean ret = false;
        if (namePermissions.size() > 0) {
            if (!mActivity.shouldShowRequestPermissionRationale(requestPermissions.get(0))) {
                mActivity.requestPermissions(requestPermissions.toArray(new String[requestPermissions.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            } else {
                mActivity.requestPermissions(requestPermissions.toArray(new String[requestPermissions.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        } else {
            ret = true;
        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> requestPermissions, String permission) {
        if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(permission);
            return false;
        } else {
            return true;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            if (!verifyPermissions(grantResults)) {
                ToastUtils.s(mActivity, "some permissions denied");
            }
        }
    }
}
