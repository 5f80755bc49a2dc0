// Stand-in for Tencent AV SDK's AVVideoCtrl: there is no camera here, so the preview listener is kept but no
// frame ever reaches it.
package com.tencent.av.sdk;

public class AVVideoCtrl {
    public interface AfterPreviewListener {
        void onFrameReceive(VideoFrame frame);
    }

    /** One camera frame: data in width x height, rotate in quarter turns. */
    public static class VideoFrame {
        public byte[] data;
        public int width;
        public int height;
        public int rotate;
    }

    private AfterPreviewListener afterPreviewListener;

    public boolean setAfterPreviewListener(AfterPreviewListener listener) {
        afterPreviewListener = listener;
        return true;
    }
}
