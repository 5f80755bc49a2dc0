// Stand-in for the Qiniu short-video SDK's PLShortVideoEditor: the preview draws nothing but keeps a playback clock
// (speed, seek, pause, looping over the file's duration); audio mix, volume and filter settings are kept; save()
// writes a copy of the source to the destination file and reports through the save listener.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;

public class PLShortVideoEditor {
    private final PLVideoEditSetting setting;
    private final long durationMs;
    private PLVideoSaveListener saveListener;
    private PLVideoPlayerListener playerListener;
    private PLDisplayMode displayMode = PLDisplayMode.FIT;
    private double speed = 1.0;
    private boolean playing;
    private long positionMs;
    private long resumedAt;
    private String audioMixFile;
    private long audioMixBeginMs, audioMixEndMs;
    private boolean audioMixLooping;
    private float fgVolume = 1f, bgVolume = 1f;
    private String builtinFilter;
    private PLShortVideoTrimmer saving;

    public PLShortVideoEditor(GLSurfaceView preview, PLVideoEditSetting setting) {
        this.setting = setting;
        PLMediaFile file = new PLMediaFile(setting.getSourceFilepath());
        durationMs = file.getDurationMs();
        file.release();
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        saveListener = listener;
    }

    public void setVideoPlayerListener(PLVideoPlayerListener listener) {
        playerListener = listener;
    }

    public void setDisplayMode(PLDisplayMode mode) {
        displayMode = mode;
    }

    public void setSpeed(double speed) {
        positionMs = getCurrentPosition();
        resumedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void startPlayback() {
        positionMs = 0;
        resumePlayback();
    }

    public void resumePlayback() {
        if (!playing) {
            playing = true;
            resumedAt = SystemClock.uptimeMillis();
        }
    }

    public void pausePlayback() {
        positionMs = getCurrentPosition();
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        positionMs = 0;
    }

    /** The preview position in ms; it loops over the duration, telling the player listener at each end. */
    public int getCurrentPosition() {
        if (!playing) {
            return (int) positionMs;
        }
        long pos = positionMs + (long) ((SystemClock.uptimeMillis() - resumedAt) * speed);
        if (pos >= durationMs) {
            positionMs = pos % durationMs;
            resumedAt = SystemClock.uptimeMillis();
            if (playerListener != null) playerListener.onCompletion();
            return (int) positionMs;
        }
        return (int) pos;
    }

    public void seekTo(int timeMs) {
        positionMs = Math.max(0, Math.min(timeMs, durationMs));
        resumedAt = SystemClock.uptimeMillis();
    }

    public void setAudioMixFile(String path) {
        audioMixFile = path == null || path.isEmpty() ? null : path;
    }

    public void setAudioMixFileRange(long beginMs, long endMs) {
        audioMixBeginMs = beginMs;
        audioMixEndMs = endMs;
    }

    public void setAudioMixLooping(boolean looping) {
        audioMixLooping = looping;
    }

    public void setAudioMixVolume(float fgVolume, float bgVolume) {
        this.fgVolume = fgVolume;
        this.bgVolume = bgVolume;
    }

    public void setBuiltinFilter(String filter) {
        builtinFilter = filter;
    }

    /** Saves on the caller's thread; the music, volume, filter and speed are not applied (no encoder here). */
    public void save() {
        Log.i("PLShortVideoEditor", "saving a copy of " + setting.getSourceFilepath() + " without display " + displayMode
                + ", speed " + speed + ", filter " + builtinFilter + ", music " + audioMixFile + " [" + audioMixBeginMs + ".."
                + audioMixEndMs + (audioMixLooping ? " looped" : "") + "], volumes " + fgVolume + "/" + bgVolume);
        saving = new PLShortVideoTrimmer(null, setting.getSourceFilepath(), setting.getDestFilepath());
        PLShortVideoTrimmer.copy(new String[]{setting.getSourceFilepath()}, 0, Long.MAX_VALUE, setting.getDestFilepath(), saveListener, saving);
        saving = null;
    }

    public void cancelSave() {
        if (saving != null) saving.cancelTrim();
    }
}
