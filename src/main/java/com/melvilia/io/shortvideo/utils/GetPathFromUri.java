/*
 * Tries three routes in order. Document Uris, on API 19 and up, split their document id at ':' and
 * are resolved by the provider that issued them. Content Uris are looked up in the resolver's
 * _data column through getDataColumn, and file Uris give their path directly. Any other Uri, or a
 * failed lookup, yields null.
 */
package com.melvilia.io.shortvideo.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked file's Uri into a file path, or null when it has none.
 */
public class GetPathFromUri {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // DocumentsContract exists only from API 19, so older devices go straight to the scheme
        // checks.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // "primary:DCIM/a.mp4" is on the primary shared storage.
                    return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                            ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                case "com.android.providers.downloads.documents":
                    // Two-part ids other than raw, such as "msf:12", give null.
                    if (split.length > 1) {
                        // "raw:/storage/..." already holds the path.
                        return "raw".equals(split[0]) ? split[1] : null;
                    }
                    try {
                        return getDataColumn(context, ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[0])), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    // The part before ':' picks the table: "image:42" queries images for _id 42,
                    // and any type other than image or video goes to audio.
                    Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    return split.length > 1 ? getDataColumn(context, contentUri, "_id=?", new String[]{split[1]}) : null;
                default:
                    return null;
            }
        }
        // Reached only by Uris that are not document Uris, or on devices below API 19.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads _data from the first matching row only, and try-with-resources closes the cursor on
     * every path. A null or empty cursor gives null. So does an IllegalArgumentException, which
     * getColumnIndexOrThrow raises when _data is absent, or a SecurityException from the query.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (IllegalArgumentException | SecurityException e) {
            return null;
        }
        return null;
    }
}
