// Stand-in for the PLDroid player's PLVideoTextureView: shows nothing (a plain FrameLayout). It takes the path and,
// when started, reports the first rendered frame (MEDIA_INFO_VIDEO_RENDERING_START) on the main thread, or an IO
// error when the path names no file; remote addresses are taken as playable.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;

import java.io.File;

public class PLVideoTextureView extends FrameLayout {
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PLOnInfoListener infoListener;
    private PLOnErrorListener errorListener;
    private AVOptions options = new AVOptions();
    private int aspectRatio;
    private String path;
    private boolean looping, playing, rendered;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ratio is stored but never applied here, whereas the PLDroid player scales the video to
     * it.
     */
    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    /**
     * The options are kept but never read here, whereas the PLDroid player applies them when it
     * opens the video.
     */
    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setOnInfoListener(PLOnInfoListener l) {
        infoListener = l;
    }

    public void setOnErrorListener(PLOnErrorListener l) {
        errorListener = l;
    }

    /**
     * The flag is ignored here, because nothing plays; the PLDroid player restarts the video at
     * its end.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoPath(String path) {
        this.path = path;
        rendered = false;
    }

    public void start() {
        if (playing || path == null) {
            return;
        }
        playing = true;
        final String started = path;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started.equals(path) || rendered) {
                    return;
                }
                if (missing(started)) {
                    playing = false;
                    if (errorListener != null) errorListener.onError(PLOnErrorListener.ERROR_CODE_IO_ERROR);
                    return;
                }
                rendered = true;
                if (infoListener != null) infoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        });
    }

    private static boolean missing(String p) {
        if (p.isEmpty()) return true;
        Uri uri = Uri.parse(p);
        String scheme = uri.getScheme();
        if (scheme == null) return !new File(p).isFile();
        return "file".equals(scheme) && (uri.getPath() == null || !new File(uri.getPath()).isFile());
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        rendered = false;
        path = null;
    }
}
