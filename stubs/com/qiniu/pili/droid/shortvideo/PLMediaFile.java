// Stand-in for the Qiniu short-video SDK's PLMediaFile: duration, frame counts and frames of a video file, read with
// MediaMetadataRetriever where the platform can; otherwise 15 s at 30 fps and grey placeholder frames.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

public class PLMediaFile {
    private static final long DEFAULT_DURATION_MS = 15000;
    private static final int DEFAULT_FPS = 30;

    private MediaMetadataRetriever retriever;
    private long durationMs;
    private int frameCount;
    private int rotation;

    public PLMediaFile(String path) {
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            durationMs = number(MediaMetadataRetriever.METADATA_KEY_DURATION);
            frameCount = (int) number(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            rotation = (int) number(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } catch (RuntimeException e) {
            // unreadable or missing file: the defaults below apply
        }
        if (durationMs <= 0) {
            durationMs = DEFAULT_DURATION_MS;
        }
        if (frameCount <= 0) {
            frameCount = (int) (durationMs * DEFAULT_FPS / 1000);
        }
    }

    private long number(int key) {
        String v = retriever.extractMetadata(key);
        try {
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getDurationMs() {
        return durationMs;
    }

    /** All frames, or only key frames (taken as one a second, at least one). */
    public int getVideoFrameCount(boolean keyFrame) {
        return keyFrame ? (int) Math.max(1, (durationMs + 999) / 1000) : frameCount;
    }

    /** The frame at timeMs scaled to width x height (a grey one where none can be decoded). */
    public synchronized PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame, int width, int height) {
        long t = Math.max(0, Math.min(timeMs, durationMs));
        Bitmap bitmap = null;
        if (retriever != null) {
            try {
                bitmap = retriever.getFrameAtTime(t * 1000, keyFrame
                        ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (RuntimeException e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.DKGRAY);
        } else if (width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return new PLVideoFrame(bitmap, t, rotation);
    }

    public synchronized void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
            retriever = null;
        }
    }
}
