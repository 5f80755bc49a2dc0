package com.melvilia.io.video.editt;

import android.media.MediaMetadataRetriever;

/**
 * Reads what the trim screen needs to know about a video file.
 */
public class UIUtil {

    /**
     * The rotation in degrees the file asks for ("0", "90", ...), or null when it cannot be read.
     */
    public static String getVideoInf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 0 for a missing or malformed number.
     */
    public static float strToFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }
}
