package com.melvilia.io.ui.tim;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.melvilia.io.DJApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the chat screens: the cache where downloaded chat images are kept under their uuid,
 * and the local path of a picked file.
 */
public class FileUtil {

    public static String getCacheFilePath(String fileName) {
        return new File(DJApplication.getContext().getCacheDir(), fileName).getAbsolutePath();
    }

    public static boolean isCacheFileExist(String fileName) {
        File file = new File(getCacheFilePath(fileName));
        return file.exists() && file.length() > 0;
    }

    /**
     * Path of the file behind uri: the file itself for file uris, the media store's path when it
     * has one, otherwise a copy made in the cache. Null when it cannot be read.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // no data column: fall back to a copy
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            copy.delete();
            return null;
        }
    }
}
