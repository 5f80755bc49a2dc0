/*
 * Records GL textures into an H.264 MP4 on a HandlerThread. The three public calls, made from the
 * caller's GL thread, only post messages. START builds the codec, muxer, an EGL context sharing
 * the caller's, and a drawer. FRAME draws one texture into the codec's input surface, stamped
 * relative to the first frame. STOP drains the codec and finishes the file. mLock orders the
 * public calls, so STOP always comes after every frame queued before it. Each recording gets a new
 * thread, and START waits for the previous one to end before it touches the shared fields.
 */
package com.melvilia.io.video.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Records frames of a GL texture into an H.264 .mp4 file, without sound. It works on a thread of
 * its own, with an EGL context shared with the caller's, and draws each texture onto the video
 * encoder's input surface. The listener hears on that thread.
 */
public class TextureMovieEncoder {

    private static final String TAG = "TextureMovieEncoder";
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;
    /**
     * One second between key frames.
     */
    private static final int I_FRAME_INTERVAL = 1;
    /**
     * 4,000,000 bits per second.
     */
    private static final int BIT_RATE = 4000000;
    /**
     * EGL config attribute asking for a config whose surfaces can feed a video encoder.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    private static final int MSG_START = 0, MSG_FRAME = 1, MSG_STOP = 2;

    public interface OnEncoderStatusUpdateListener {
        void onStartSuccess();

        void onStopSuccess(File outputFile);

        /**
         * @param timestamp ms from the first frame to the one just encoded
         */
        void onTimestampListener(long timestamp);
    }

    /**
     * Guards mRecording and mHandler together, so no frame can be queued after STOP.
     */
    private final Object mLock = new Object();
    private Handler mHandler;
    /**
     * Volatile so isRecording sees the latest value from any thread.
     */
    private volatile boolean mRecording;

    // Touched on the encoder thread only.
    private OnEncoderStatusUpdateListener mListener;
    private File mOutputFile;
    private MediaCodec mCodec;
    private MediaMuxer mMuxer;
    private MediaCodec.BufferInfo mBufferInfo;
    private int mTrackIndex;
    private boolean mMuxerStarted;
    private EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    private Surface mInputSurface;
    private TextureDrawer mDrawer;
    /**
     * -1 until the first frame of a recording arrives.
     */
    private long mFirstTimestampNs = -1;

    public boolean isRecording() {
        return mRecording;
    }

    /**
     * Call on the GL thread whose textures will be recorded: its context is shared.
     */
    public void startRecording(File outputFile, int width, int height, EGLContext sharedContext, OnEncoderStatusUpdateListener listener) {
        synchronized (mLock) {
            if (mRecording) {
                // A second start while recording is ignored, and its listener never hears
                // anything.
                return;
            }
            mRecording = true;
            // The previous thread may still be finishing STOP, so it is handed over and the new
            // thread waits for it.
            HandlerThread previous = mHandler != null ? ((EncoderHandler) mHandler).mThread : null;
            HandlerThread thread = new HandlerThread(TAG);
            // A new thread per recording is needed because STOP quits the old one.
            thread.start();
            mHandler = new EncoderHandler(thread);
            // The arguments are passed by position; handleMessage reads them back with the same
            // indices.
            mHandler.obtainMessage(MSG_START, new Object[]{outputFile, width, height, sharedContext, listener, previous}).sendToTarget();
        }
    }

    /**
     * Call after drawing the texture, on the GL thread (it flushes so the encoder sees the frame).
     *
     * @param oes          whether textureId is a camera (external OES) texture
     * @param texMatrix    the texture coordinate transform
     * @param mvpMatrix    the vertex transform
     * @param timestampNs  the frame's time, any clock
     */
    public void frameAvailable(int textureId, boolean oes, float[] texMatrix, float[] mvpMatrix, long timestampNs) {
        synchronized (mLock) {
            if (!mRecording) {
                return;
            }
            // Submits the caller's drawing commands, so the encoder's context samples a finished
            // texture.
            GLES20.glFlush();
            // The matrices are cloned because the caller may reuse the arrays before the encoder
            // thread reads them.
            mHandler.obtainMessage(MSG_FRAME, new Object[]{textureId, oes, texMatrix.clone(), mvpMatrix.clone(), timestampNs}).sendToTarget();
        }
    }

    /**
     * Finishes the file after the frames already handed over.
     */
    public void stopRecording() {
        synchronized (mLock) {
            if (!mRecording) {
                return;
            }
            mRecording = false;
            // Queued behind every frame already sent, so those frames are encoded first.
            mHandler.sendEmptyMessage(MSG_STOP);
        }
    }

    private class EncoderHandler extends Handler {
        private final HandlerThread mThread;

        EncoderHandler(HandlerThread thread) {
            super(thread.getLooper());
            mThread = thread;
        }

        @Override
        public void handleMessage(Message msg) {
            Object[] args = (Object[]) msg.obj;
            try {
                switch (msg.what) {
                    case MSG_START:
                        if (args[5] != null) {
                            // Waits for the old thread to end, so two threads never touch the
                            // encoder fields at once.
                            awaitQuit((HandlerThread) args[5]);
                        }
                        mListener = (OnEncoderStatusUpdateListener) args[4];
                        prepare((File) args[0], (Integer) args[1], (Integer) args[2], (EGLContext) args[3]);
                        mListener.onStartSuccess();
                        break;
                    case MSG_FRAME:
                        // mCodec is null after a failed start or after release, and frames are
                        // then dropped.
                        if (mCodec != null) {
                            encodeFrame((Integer) args[0], (Boolean) args[1], (float[]) args[2], (float[]) args[3], (Long) args[4]);
                        }
                        break;
                    case MSG_STOP:
                        if (mCodec != null) {
                            drainEncoder(true);
                        }
                        release();
                        if (mListener != null) {
                            mListener.onStopSuccess(mOutputFile);
                        }
                        // The thread ends after this message, which lets the next start's
                        // awaitQuit return.
                        mThread.quitSafely();
                        break;
                }
            } catch (IOException | RuntimeException e) {
                // Without a working encoder the section is lost; frames are dropped until stop.
                Log.e(TAG, "recording failed", e);
                release();
                // A failed stop still reports and quits, so the next start does not wait forever.
                // After a failed start or frame, the thread stays alive to receive STOP.
                if (msg.what == MSG_STOP) {
                    if (mListener != null) {
                        mListener.onStopSuccess(mOutputFile);
                    }
                    mThread.quitSafely();
                }
            }
        }
    }

    /**
     * Keeps joining until the thread has died, even across interrupts, then restores the interrupt
     * flag.
     */
    private static void awaitQuit(HandlerThread thread) {
        boolean interrupted = false;
        while (thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    private void prepare(File outputFile, int width, int height, EGLContext sharedContext) throws IOException {
        mOutputFile = outputFile;
        // Makes each recording's timestamps start from zero.
        mFirstTimestampNs = -1;
        mBufferInfo = new MediaCodec.BufferInfo();
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        // Surface input means frames arrive through createInputSurface, not through input buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
        mCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface has to be made after configure and before start.
        mInputSurface = mCodec.createInputSurface();
        mCodec.start();
        mMuxer = new MediaMuxer(outputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // The track index is -1 until the codec reports its output format; only then can the muxer
        // have a track and start.
        mTrackIndex = -1;
        mMuxerStarted = false;

        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1)) {
            throw new RuntimeException("eglInitialize failed");
        }
        int[] configAttributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for one config; a count of 0 means no config matched.
        if (!EGL14.eglChooseConfig(mEGLDisplay, configAttributes, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
            throw new RuntimeException("no recordable EGL config");
        }
        // Sharing the caller's context lets this one use the caller's texture ids.
        mEGLContext = EGL14.eglCreateContext(mEGLDisplay, configs[0], sharedContext,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // Builds a window surface on the codec's input, so each buffer swap hands a frame to the
        // encoder.
        mEGLSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, configs[0], mInputSurface, new int[]{EGL14.EGL_NONE}, 0);
        if (!EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
        // The drawer compiles its programs at construction, which needs the context made current
        // just above.
        mDrawer = new TextureDrawer();
    }

    private void encodeFrame(int textureId, boolean oes, float[] texMatrix, float[] mvpMatrix, long timestampNs) {
        // Drains first, without blocking, so output buffers are free before the new frame is
        // queued.
        drainEncoder(false);
        mDrawer.draw(textureId, oes, texMatrix, mvpMatrix);
        if (mFirstTimestampNs < 0) {
            mFirstTimestampNs = timestampNs;
        }
        // The time is in ns after the first frame: a frame at 1,033,333,333 with a first frame at
        // 1,000,000,000 gets 33,333,333.
        EGLExt.eglPresentationTimeANDROID(mEGLDisplay, mEGLSurface, timestampNs - mFirstTimestampNs);
        EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
        // The same interval in ms, 33 in that example.
        mListener.onTimestampListener((timestampNs - mFirstTimestampNs) / 1000000);
    }

    /**
     * Moves what the encoder has produced into the file; at the end of the stream it waits for
     * the last of it.
     */
    @SuppressWarnings("deprecation")
    private void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            // After this, the codec marks its last output buffer with the end-of-stream flag.
            mCodec.signalEndOfInputStream();
        }
        ByteBuffer[] outputs = mCodec.getOutputBuffers();
        while (true) {
            // Waits up to 10,000 microseconds for output.
            int index = mCodec.dequeueOutputBuffer(mBufferInfo, 10000);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // During recording, a lack of output ends the drain; at the end of the stream it
                // keeps looping until the flagged buffer arrives.
                if (!endOfStream) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputs = mCodec.getOutputBuffers();
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // This arrives before the first data, and the muxer can only start once the track
                // has been added.
                mTrackIndex = mMuxer.addTrack(mCodec.getOutputFormat());
                mMuxer.start();
                mMuxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = outputs[index];
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data is not written as a sample, since the output format given
                    // to addTrack already carries it.
                    mBufferInfo.size = 0;
                }
                // Data that arrives before the muxer has started is dropped.
                if (mBufferInfo.size > 0 && mMuxerStarted) {
                    data.position(mBufferInfo.offset);
                    data.limit(mBufferInfo.offset + mBufferInfo.size);
                    mMuxer.writeSampleData(mTrackIndex, data, mBufferInfo);
                }
                // Returns the buffer to the codec; false means it is not rendered to a surface.
                mCodec.releaseOutputBuffer(index, false);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * The drawer is released first, while its context is still current, then EGL, the input
     * surface, the codec and the muxer. Each one is nulled or reset, so a repeated call skips what
     * is already gone.
     */
    private void release() {
        if (mDrawer != null) {
            mDrawer.release();
            mDrawer = null;
        }
        if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
            // Detaches the context from this thread before destroying it.
            EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
            EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(mEGLDisplay);
        }
        mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        mEGLContext = EGL14.EGL_NO_CONTEXT;
        mEGLSurface = EGL14.EGL_NO_SURFACE;
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
        if (mCodec != null) {
            try {
                // stop can throw when the codec never started, as after a failure in prepare;
                // ignoring that lets the rest of the release go ahead.
                mCodec.stop();
            } catch (IllegalStateException ignored) {
            }
            mCodec.release();
            mCodec = null;
        }
        if (mMuxer != null) {
            try {
                // Stopping the muxer finalises the MP4; a muxer that never started is only
                // released.
                if (mMuxerStarted) {
                    mMuxer.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            mMuxer.release();
            mMuxer = null;
        }
    }

    /**
     * Draws a texture over the whole viewport of the current GL context: a camera (external OES)
     * texture or a 2D one, through a texture transform and a vertex transform.
     */
    public static class TextureDrawer {
        /**
         * Shared by both programs; uTexMatrix transforms the texture coordinates before sampling.
         */
        private static final String VERTEX_SHADER =
                "uniform mat4 uMVPMatrix;\n"
                        + "uniform mat4 uTexMatrix;\n"
                        + "attribute vec4 aPosition;\n"
                        + "attribute vec4 aTextureCoord;\n"
                        + "varying vec2 vTextureCoord;\n"
                        + "void main() {\n"
                        + "    gl_Position = uMVPMatrix * aPosition;\n"
                        + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                        + "}\n";
        private static final String FRAGMENT_SHADER_2D =
                "precision mediump float;\n"
                        + "varying vec2 vTextureCoord;\n"
                        + "uniform sampler2D sTexture;\n"
                        + "void main() {\n"
                        + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                        + "}\n";
        /**
         * The camera variant differs only in the extension line and the sampler type.
         */
        private static final String FRAGMENT_SHADER_OES =
                "#extension GL_OES_EGL_image_external : require\n"
                        + FRAGMENT_SHADER_2D.replace("sampler2D", "samplerExternalOES");
        /**
         * A full-viewport quad drawn as a triangle strip; the texture coordinates list the corners
         * in the same order.
         */
        private static final FloatBuffer VERTICES = floatBuffer(-1, -1, 1, -1, -1, 1, 1, 1);
        private static final FloatBuffer TEXTURE_COORDS = floatBuffer(0, 0, 1, 0, 0, 1, 1, 1);

        /**
         * Both programs are built at construction, so a GL context must be current then.
         */
        private final int mProgram2D = createProgram(FRAGMENT_SHADER_2D);
        private final int mProgramOES = createProgram(FRAGMENT_SHADER_OES);

        public void draw(int textureId, boolean oes, float[] texMatrix, float[] mvpMatrix) {
            int program = oes ? mProgramOES : mProgram2D;
            int target = oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(target, textureId);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
            int position = GLES20.glGetAttribLocation(program, "aPosition");
            int textureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
            GLES20.glEnableVertexAttribArray(position);
            // Two floats per vertex, with an 8-byte stride.
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, VERTICES);
            GLES20.glEnableVertexAttribArray(textureCoord);
            GLES20.glVertexAttribPointer(textureCoord, 2, GLES20.GL_FLOAT, false, 8, TEXTURE_COORDS);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(position);
            GLES20.glDisableVertexAttribArray(textureCoord);
            // Leaves no texture or program bound for later users of the context.
            GLES20.glBindTexture(target, 0);
            GLES20.glUseProgram(0);
        }

        public void release() {
            GLES20.glDeleteProgram(mProgram2D);
            GLES20.glDeleteProgram(mProgramOES);
        }

        private static int createProgram(String fragmentShader) {
            int program = GLES20.glCreateProgram();
            int vertex = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
            int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
            GLES20.glAttachShader(program, vertex);
            GLES20.glAttachShader(program, fragment);
            GLES20.glLinkProgram(program);
            // Shaders flagged for deletion after attaching are freed when the program is deleted.
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            int[] linked = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
            if (linked[0] != GLES20.GL_TRUE) {
                // A failed link is only logged; the program id is still returned.
                Log.e(TAG, "program link failed: " + GLES20.glGetProgramInfoLog(program));
            }
            return program;
        }

        private static int loadShader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }

        private static FloatBuffer floatBuffer(float... values) {
            // A direct buffer in native byte order, 4 bytes per float, as glVertexAttribPointer
            // needs. The position is reset to 0 so GL reads from the start.
            FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(values).position(0);
            return buffer;
        }
    }
}
