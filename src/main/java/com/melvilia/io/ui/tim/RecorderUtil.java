package com.melvilia.io.ui.tim;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.melvilia.io.DJApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Records a voice message as AAC into the cache. While recording it posts a ChatVoiceEvent (type
 * 1) on the main thread every second with the seconds recorded so far. getTimeInterval gives the
 * length in whole seconds, 0 when the recording failed.
 */
public class RecorderUtil {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long timeInterval;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long seconds = Math.round((System.currentTimeMillis() - startTime) / 1000.0);
            // Scheduled before posting, so a subscriber that stops the recording cancels it.
            handler.postDelayed(this, 1000);
            EventBus.getDefault().post(new ChatVoiceEvent(1, seconds));
        }
    };

    public void startRecording() {
        stopRecording();
        timeInterval = 0;
        filePath = new File(DJApplication.getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            handler.postDelayed(ticker, 1000);
        } catch (Exception e) {
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        handler.removeCallbacks(ticker);
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
            timeInterval = (System.currentTimeMillis() - startTime) / 1000;
        } catch (RuntimeException e) {
            // Stopped before any audio was written: nothing usable was recorded.
            timeInterval = 0;
            new File(filePath).delete();
        }
        recorder.release();
        recorder = null;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTimeInterval() {
        return timeInterval;
    }
}
