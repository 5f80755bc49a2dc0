package com.melvilia.io.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * A Uri for a file handed to another app (e.g. the camera): from Android 7 a content Uri of the
 * manifest's FileProvider (authority: package name + ".android7.fileprovider"), before that a
 * file Uri.
 */
public class FileProvider7 {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
