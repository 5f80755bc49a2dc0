/*
 * Holds one thumbnail slot: an integer position and a video frame that may be null, meaning the
 * thumbnail has not been decoded yet.
 */
package com.melvilia.io.video.editt;

import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

public class Data{
    private int seconds;
    private PLVideoFrame frame;

    public PLVideoFrame getFrame() {
        return frame;
    }

    public void setFrame(PLVideoFrame frame) {
        this.frame = frame;
    }

    public Data(int seconds, PLVideoFrame frame) {
        this.seconds = seconds;
        this.frame = frame;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
