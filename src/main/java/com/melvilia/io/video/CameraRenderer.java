package com.melvilia.io.video;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import com.melvilia.io.shortvideo.utils.ToastUtils;
import com.melvilia.io.video.encoder.TextureMovieEncoder;
import com.melvilia.io.video.utils.Constant;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the camera in a GLSurfaceView: each preview frame (NV21 bytes and the camera texture)
 * goes through the listener, which returns the texture to show, and is recorded while recording
 * is on. The camera is opened in onResume and released in onPause; without one the screen stays
 * dark and a toast says so.
 */
public class CameraRenderer implements GLSurfaceView.Renderer, Camera.PreviewCallback {

    private static final String TAG = "CameraRenderer";
    private static final int PREVIEW_WIDTH = 1280;
    private static final int PREVIEW_HEIGHT = 720;
    private static final float[] IDENTITY = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY, 0);
    }

    /**
     * Called on the GL thread.
     */
    public interface OnCameraRendererStatusListener {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        /**
         * @return the texture to show: cameraTexture itself, or a 2D texture made from it
         */
        int onDrawFrame(byte[] cameraNv21Byte, int cameraTexture, int cameraWidth, int cameraHeight);

        void onSurfaceDestroy();

        /**
         * @param currentCameraType the Camera.CameraInfo facing
         * @param cameraOrientation the camera's orientation in degrees
         */
        void onCameraChange(int currentCameraType, int cameraOrientation);
    }

    private final Activity mActivity;
    private final GLSurfaceView mGLSurfaceView;
    private final OnCameraRendererStatusListener mListener;
    private final TextureMovieEncoder mEncoder = new TextureMovieEncoder();
    private final Object mCameraLock = new Object();

    private Camera mCamera;
    private int mCameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mCameraOrientation;
    private int mCameraWidth = PREVIEW_WIDTH;
    private int mCameraHeight = PREVIEW_HEIGHT;
    private volatile boolean mCameraChanged;
    private volatile byte[] mCameraNV21Byte;

    private int mCameraTextureId;
    private SurfaceTexture mSurfaceTexture;
    private TextureMovieEncoder.TextureDrawer mDrawer;
    private final float[] mTexMatrix = new float[16];
    private final float[] mMvpMatrix = new float[16];
    private String mFileName = "video.mp4";

    public CameraRenderer(Activity activity, GLSurfaceView glSurfaceView, OnCameraRendererStatusListener listener) {
        mActivity = activity;
        mGLSurfaceView = glSurfaceView;
        mListener = listener;
    }

    /**
     * Makes sure the folder the sections are written to exists.
     */
    public void onCreate() {
        File folder = new File(Constant.cameraFilePath);
        if (!folder.exists() && !folder.mkdirs()) {
            Log.w(TAG, "cannot create " + folder);
        }
    }

    public void onResume() {
        openCamera(mCameraType);
        mGLSurfaceView.onResume();
    }

    /**
     * Ends a recording, frees the GL side on the GL thread, then the camera.
     */
    public void onPause() {
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mEncoder.stopRecording();
                releaseSurface();
            }
        });
        mGLSurfaceView.onPause();
        releaseCamera();
    }

    public void onDestroy() {
        mEncoder.stopRecording();
        releaseCamera();
    }

    /**
     * @param back true for the back camera, false for the front one
     */
    public void changeCamera(boolean back) {
        int type = back ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (type == mCameraType) {
            return;
        }
        releaseCamera();
        openCamera(type);
    }

    /**
     * Name of the next recording's file, in Constant.cameraFilePath.
     */
    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    /**
     * Starts recording what is shown, from the next frame on.
     */
    public void startRecording(final TextureMovieEncoder.OnEncoderStatusUpdateListener listener) {
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // Portrait: the landscape camera size turned on its side.
                mEncoder.startRecording(new File(Constant.cameraFilePath, mFileName), mCameraHeight, mCameraWidth,
                        EGL14.eglGetCurrentContext(), listener);
            }
        });
    }

    public void stopRecording() {
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mEncoder.stopRecording();
            }
        });
    }

    private void openCamera(int type) {
        synchronized (mCameraLock) {
            mCameraType = type;
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                int id = -1;
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == type) {
                        id = i;
                        break;
                    }
                }
                if (id < 0) {
                    throw new RuntimeException("no camera facing " + type);
                }
                mCamera = Camera.open(id);
                mCameraOrientation = info.orientation;
                Camera.Parameters parameters = mCamera.getParameters();
                Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
                mCameraWidth = size.width;
                mCameraHeight = size.height;
                parameters.setPreviewSize(mCameraWidth, mCameraHeight);
                parameters.setPreviewFormat(ImageFormat.NV21);
                if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                mCamera.setParameters(parameters);
                mCameraChanged = true;
                startPreview();
            } catch (RuntimeException e) {
                Log.e(TAG, "cannot open the camera", e);
                releaseCamera();
                ToastUtils.s(mActivity, "无法打开相机");
            }
        }
    }

    /**
     * The supported size closest to 1280×720.
     */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(size.width * size.height - PREVIEW_WIDTH * PREVIEW_HEIGHT)
                    < Math.abs(best.width * best.height - PREVIEW_WIDTH * PREVIEW_HEIGHT)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * Starts once both the camera and the GL side are there, whichever comes last.
     */
    private void startPreview() {
        synchronized (mCameraLock) {
            if (mCamera == null || mSurfaceTexture == null) {
                return;
            }
            try {
                mCamera.setPreviewTexture(mSurfaceTexture);
                int bufferSize = mCameraWidth * mCameraHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
                for (int i = 0; i < 3; i++) {
                    mCamera.addCallbackBuffer(new byte[bufferSize]);
                }
                mCamera.setPreviewCallbackWithBuffer(this);
                mCamera.startPreview();
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "cannot start the preview", e);
            }
        }
    }

    private void releaseCamera() {
        synchronized (mCameraLock) {
            if (mCamera != null) {
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
            mCameraNV21Byte = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        mCameraNV21Byte = data;
        camera.addCallbackBuffer(data);
        mGLSurfaceView.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mCameraTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mCameraTextureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        mDrawer = new TextureMovieEncoder.TextureDrawer();
        synchronized (mCameraLock) {
            mSurfaceTexture = new SurfaceTexture(mCameraTextureId);
        }
        mListener.onSurfaceCreated(gl, config);
        mCameraChanged = true;
        startPreview();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        mListener.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        byte[] nv21 = mCameraNV21Byte;
        if (mSurfaceTexture == null || nv21 == null) {
            return;
        }
        if (mCameraChanged) {
            mCameraChanged = false;
            mListener.onCameraChange(mCameraType, mCameraOrientation);
            // The landscape camera image turned upright for a portrait view; the front camera's
            // image is mirrored, as in a mirror.
            Matrix.setRotateM(mMvpMatrix, 0, mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? mCameraOrientation : -mCameraOrientation, 0, 0, 1);
            if (mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Matrix.scaleM(mMvpMatrix, 0, 1, -1, 1);
            }
        }
        mSurfaceTexture.updateTexImage();
        mSurfaceTexture.getTransformMatrix(mTexMatrix);
        int texture = mListener.onDrawFrame(nv21, mCameraTextureId, mCameraWidth, mCameraHeight);
        boolean oes = texture <= 0 || texture == mCameraTextureId;
        if (oes) {
            texture = mCameraTextureId;
        }
        float[] texMatrix = oes ? mTexMatrix : IDENTITY;
        mDrawer.draw(texture, oes, texMatrix, mMvpMatrix);
        if (mEncoder.isRecording()) {
            mEncoder.frameAvailable(texture, oes, texMatrix, mMvpMatrix, mSurfaceTexture.getTimestamp());
        }
    }

    /**
     * On the GL thread, when the view goes away.
     */
    private void releaseSurface() {
        if (mDrawer != null) {
            mDrawer.release();
            mDrawer = null;
        }
        synchronized (mCameraLock) {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
        }
        GLES20.glDeleteTextures(1, new int[]{mCameraTextureId}, 0);
        mListener.onSurfaceDestroy();
    }
}
