package com.melvilia.io;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.opengl.EGLContext;
import android.os.SystemClock;

import com.melvilia.io.video.encoder.TextureMovieEncoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The recording device under the host (use with @Config(shadows = RecorderDevice.class, instrumentedPackages =
 * "com.melvilia.io.video.encoder")). Robolectric has no camera frames, GL drawing or video encoder, so the app's
 * TextureMovieEncoder would get no frame to record: this stands in for it. Like the encoder it reports, on a thread
 * of its own about 30 times a second, the time recorded (by the device clock, SystemClock) until the app stops it,
 * and then writes the section file the app named, as long as the encoder's 4 Mbit/s make that time.
 */
@Implements(TextureMovieEncoder.class)
public class RecorderDevice {
    private boolean recording;
    private File file;
    private long begin;
    private int run;
    private TextureMovieEncoder.OnEncoderStatusUpdateListener listener;

    /** Gives the device a back and a front camera, as a phone has. */
    public static void addCameras() {
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    @Implementation
    public synchronized boolean isRecording() {
        return recording;
    }

    @Implementation
    public synchronized void startRecording(File outputFile, int width, int height, EGLContext shared, TextureMovieEncoder.OnEncoderStatusUpdateListener l) {
        if (recording) return;
        recording = true;
        file = outputFile;
        listener = l;
        begin = SystemClock.uptimeMillis();
        int mine = ++run;
        l.onStartSuccess();
        new Thread(() -> {
            while (true) {
                synchronized (this) {
                    if (!recording || run != mine) return;
                    l.onTimestampListener(SystemClock.uptimeMillis() - begin);
                }
                try {
                    Thread.sleep(33);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "RecorderDevice").start();
    }

    @Implementation
    public synchronized void stopRecording() {
        if (!recording) return;
        recording = false;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength((SystemClock.uptimeMillis() - begin) * 500);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        listener.onStopSuccess(file);
    }

    /** The microphone: a MediaRecorder writes about 2 kB of sound a second to its file, as a phone's AAC recorder does. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        private long start;

        @Override
        @Implementation
        protected void start() {
            super.start();
            start = SystemClock.uptimeMillis();
        }

        @Override
        @Implementation
        protected void stop() {
            super.stop();
            try (RandomAccessFile out = new RandomAccessFile(getOutputPath(), "rw")) {
                out.setLength((SystemClock.uptimeMillis() - start) * 2);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
