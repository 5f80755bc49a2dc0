package com.melvilia.io.shortvideo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Each check returns true when everything is already granted; otherwise it asks for what is
 * missing and returns false, and the caller tries again later.
 */
public class PermissionChecker {

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 125;
    private Activity mActivity;

    public PermissionChecker(Activity activity) {
        mActivity = activity;
    }

    /**
     * Camera and storage, for taking or picking pictures and videos.
     */
    public boolean checkPermission() {
        return check(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Storage, for reading and writing video files.
     */
    public boolean checkMP4Permission() {
        return check(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean check(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[missing.size()]), REQUEST_CODE_ASK_PERMISSIONS);
        return false;
    }
}
