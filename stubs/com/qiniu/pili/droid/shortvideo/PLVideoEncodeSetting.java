// Stand-in for the Qiniu short-video SDK's PLVideoEncodeSetting: encoder size, frame rate and bit rate
// (kept as given; the stand-in composer copies rather than re-encodes).
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLVideoEncodeSetting {
    public enum VIDEO_ENCODING_SIZE_LEVEL {
        VIDEO_ENCODING_SIZE_LEVEL_720P_3
    }

    private VIDEO_ENCODING_SIZE_LEVEL sizeLevel = VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_3;
    private int fps = 30;
    private int bitrate = 1000000;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL level) {
        sizeLevel = level;
        return this;
    }

    public PLVideoEncodeSetting setEncodingFps(int fps) {
        this.fps = fps;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    @Override
    public String toString() {
        return sizeLevel + " " + fps + "fps " + bitrate + "bps";
    }
}
