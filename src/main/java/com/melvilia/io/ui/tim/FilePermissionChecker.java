/*
 * Checks for and requests write access to external storage on behalf of one Activity.
 * checkPermission returns true when the permission is already held; otherwise it asks the Activity
 * to request it with a fixed request code and returns false. The outcome arrives later, when the
 * Activity forwards its onRequestPermissionsResult call here, and a toast is shown if any
 * permission was refused.
 */
package com.melvilia.io.ui.tim;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.melvilia.io.shortvideo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FilePermissionChecker {
    private Activity mActivity;
    
    public FilePermissionChecker(Activity activity) {
        mActivity = activity;
    }

    /**
     * 权限验证回调 是否授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array, which the platform delivers when the request is interrupted,
        // counts as not granted.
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
        boolean isSuccess;
        List<String> permissionsNeeded = new ArrayList<>();

        List<String> permissionsList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("Write external storage");
        }

        // Either branch requests every missing permission and returns false, since the answer only
        // comes back asynchronously.
        if (permissionsNeeded.size() > 0) {
            if (!mActivity.shouldShowRequestPermissionRationale(permissionsList.get(0))) {
                mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            } else {
                mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }

            isSuccess = false;
        } else {
            // Already granted.
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        // checkSelfPermission needs API 23, hence the TargetApi marker; true means the permission
        // is already held and nothing is added.
        if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            if (!verifyPermissions(grantResults)) {
                ToastUtils.s(mActivity, "some permissions denied");
            }
        }
    }
}
