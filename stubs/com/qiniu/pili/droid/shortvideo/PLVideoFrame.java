// Stand-in for the Qiniu short-video SDK's PLVideoFrame: one decoded frame (a placeholder bitmap where none can be decoded).
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

public class PLVideoFrame {
    private final Bitmap bitmap;
    private final long timestampMs;
    private final int rotation;

    PLVideoFrame(Bitmap bitmap, long timestampMs, int rotation) {
        this.bitmap = bitmap;
        this.timestampMs = timestampMs;
        this.rotation = rotation;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    /** Clockwise rotation in degrees that shows the frame upright. */
    public int getRotation() {
        return rotation;
    }
}
