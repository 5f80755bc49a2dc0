package com.melvilia.io.video;

import android.content.Context;
import android.util.Log;

import com.faceunity.wrapper.faceunity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs the face beauty renderer over camera frames: skin smoothing (blur level), a colour
 * filter, an optional effect, and face tracking. Every on* call must come from the one thread
 * that renders (the GL thread); the setters may be called from any thread and take effect with
 * the next frame.
 */
public class FURenderer {

    private static final String TAG = "FURenderer";
    /**
     * Assets: the renderer's data, and the beauty bundle that blur level and filter are set on.
     */
    private static final String V3_BUNDLE = "v3.bundle";
    private static final String BEAUTY_BUNDLE = "face_beautification.bundle";
    /**
     * Frames between two reports to the OnFUDebugListener.
     */
    private static final int FPS_FRAMES = 10;

    public interface OnFUDebugListener {
        /**
         * @param renderTime mean time in ms one frame spent in the renderer
         */
        void onFpsChange(double fps, double renderTime);
    }

    public interface OnTrackingStatusChangedListener {
        /**
         * @param status the number of faces tracked now
         */
        void onTrackingStatusChanged(int status);
    }

    private final Context mContext;
    private final int mMaxFaces;
    private final int mInputTextureType;
    private final boolean mCreateEGLContext;
    private final boolean mNeedReadBackImage;
    private final String mDefaultEffect;
    private final OnFUDebugListener mOnFUDebugListener;
    private final OnTrackingStatusChangedListener mOnTrackingStatusChangedListener;

    private int mBeautyItem;
    private int[] mItems = new int[0];
    private int mFrameId;
    private int mTrackingStatus = -1;
    private int mCameraType = -1;
    private int mInputImageOrientation;
    private volatile int mTrackOrientation;
    /**
     * Beauty starts on, as the screens' beauty buttons do.
     */
    private volatile float mBlurLevel = 0.9f;
    private volatile String mFilterName = "origin";
    private volatile boolean mBeautyChanged = true;
    private volatile boolean mOrientationChanged = true;
    private long mFpsStartNs;
    private long mRenderNs;

    private FURenderer(Builder builder) {
        mContext = builder.context;
        mMaxFaces = builder.maxFaces;
        mInputTextureType = builder.inputTextureType;
        mCreateEGLContext = builder.createEGLContext;
        mNeedReadBackImage = builder.needReadBackImage;
        mDefaultEffect = builder.defaultEffect;
        mOnFUDebugListener = builder.onFUDebugListener;
        mOnTrackingStatusChangedListener = builder.onTrackingStatusChangedListener;
    }

    /**
     * Sets the renderer up with the app's key and loads the beauty bundle and the default effect.
     */
    public void onSurfaceCreated() {
        if (mCreateEGLContext) {
            faceunity.fuCreateEGLContext();
        }
        faceunity.fuSetup(readAsset(V3_BUNDLE), authpack.A());
        faceunity.fuSetMaxFaces(mMaxFaces);
        byte[] beauty = readAsset(BEAUTY_BUNDLE);
        mBeautyItem = beauty == null ? 0 : faceunity.fuCreateItemFromPackage(beauty);
        byte[] effect = mDefaultEffect == null ? null : readAsset(mDefaultEffect);
        int effectItem = effect == null ? 0 : faceunity.fuCreateItemFromPackage(effect);
        mItems = effectItem > 0 ? new int[]{mBeautyItem, effectItem} : new int[]{mBeautyItem};
        mFrameId = 0;
        mBeautyChanged = true;
        mOrientationChanged = true;
    }

    /**
     * Renders the camera texture (with its NV21 copy img for tracking) and returns the texture
     * holding the result.
     */
    public int onDrawFrame(byte[] img, int tex, int w, int h) {
        long start = beforeDraw();
        int flags = mInputTextureType | (mNeedReadBackImage ? faceunity.FU_ADM_FLAG_ENABLE_READBACK : 0);
        int result = faceunity.fuDualInputToTexture(img, tex, flags, w, h, mFrameId++, mItems);
        afterDraw(start);
        return result;
    }

    /**
     * Renders into the NV21 image itself and returns the texture holding the result too.
     */
    public int onDrawFrame(byte[] img, int w, int h) {
        long start = beforeDraw();
        int result = faceunity.fuRenderToNV21Image(img, w, h, mFrameId++, mItems);
        afterDraw(start);
        return result;
    }

    public void onSurfaceDestroyed() {
        faceunity.fuDestroyAllItems();
        mItems = new int[0];
        mBeautyItem = 0;
        if (mCreateEGLContext) {
            faceunity.fuReleaseEGLContext();
        }
    }

    /**
     * @param cameraType        which camera the frames come from
     * @param inputOrientation  that camera's orientation in degrees
     */
    public void onCameraChange(int cameraType, int inputOrientation) {
        if (cameraType == mCameraType && inputOrientation == mInputImageOrientation) {
            return;
        }
        mCameraType = cameraType;
        mInputImageOrientation = inputOrientation;
        mOrientationChanged = true;
        faceunity.fuOnCameraChange();
    }

    /**
     * How the device is turned, in degrees; faces are looked for turned the same way.
     */
    public void setTrackOrientation(int rotation) {
        if (rotation != mTrackOrientation) {
            mTrackOrientation = rotation;
            mOrientationChanged = true;
        }
    }

    /**
     * The filter by name; "" for none.
     */
    public void setFilter(String name) {
        mFilterName = name == null || name.isEmpty() ? "origin" : name;
        mBeautyChanged = true;
    }

    /**
     * Skin smoothing from 0 (off) to 1.
     */
    public void onBlurLevelSelected(float level) {
        mBlurLevel = level;
        mBeautyChanged = true;
    }

    private long beforeDraw() {
        if (mBeautyChanged && mBeautyItem > 0) {
            mBeautyChanged = false;
            faceunity.fuItemSetParam(mBeautyItem, "blur_level", mBlurLevel);
            faceunity.fuItemSetParam(mBeautyItem, "filter_name", mFilterName);
        }
        if (mOrientationChanged) {
            mOrientationChanged = false;
            faceunity.fuSetDefaultOrientation(((mInputImageOrientation + mTrackOrientation) / 90) % 4);
        }
        return System.nanoTime();
    }

    /**
     * Reports tracking changes at once and the frame rate every FPS_FRAMES frames.
     */
    private void afterDraw(long start) {
        long now = System.nanoTime();
        mRenderNs += now - start;
        int tracking = faceunity.fuIsTracking();
        if (tracking != mTrackingStatus) {
            mTrackingStatus = tracking;
            if (mOnTrackingStatusChangedListener != null) {
                mOnTrackingStatusChangedListener.onTrackingStatusChanged(tracking);
            }
        }
        if (mFrameId % FPS_FRAMES == 0) {
            if (mFpsStartNs > 0 && mOnFUDebugListener != null) {
                mOnFUDebugListener.onFpsChange(FPS_FRAMES * 1e9 / (now - mFpsStartNs), mRenderNs / 1e6 / FPS_FRAMES);
            }
            mFpsStartNs = now;
            mRenderNs = 0;
        }
    }

    /**
     * The asset's bytes, or null when it is not packed with the app.
     */
    private byte[] readAsset(String name) {
        try (InputStream in = mContext.getAssets().open(name)) {
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            Log.w(TAG, "no asset " + name);
            return null;
        }
    }

    public static class Builder {
        private final Context context;
        private int maxFaces = 1;
        private int inputTextureType;
        private boolean createEGLContext;
        private boolean needReadBackImage;
        private String defaultEffect;
        private OnFUDebugListener onFUDebugListener;
        private OnTrackingStatusChangedListener onTrackingStatusChangedListener;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder maxFaces(int maxFaces) {
            this.maxFaces = maxFaces;
            return this;
        }

        /**
         * 0 for a 2D texture, 1 for a camera (external OES) texture.
         */
        public Builder inputTextureType(int inputTextureType) {
            this.inputTextureType = inputTextureType;
            return this;
        }

        /**
         * true when the calling thread has no GL context of its own.
         */
        public Builder createEGLContext(boolean createEGLContext) {
            this.createEGLContext = createEGLContext;
            return this;
        }

        /**
         * true to have the result read back into the NV21 image as well.
         */
        public Builder needReadBackImage(boolean needReadBackImage) {
            this.needReadBackImage = needReadBackImage;
            return this;
        }

        /**
         * The effect bundle asset shown from the start; null for none.
         */
        public Builder defaultEffect(String defaultEffect) {
            this.defaultEffect = defaultEffect;
            return this;
        }

        public Builder setOnFUDebugListener(OnFUDebugListener onFUDebugListener) {
            this.onFUDebugListener = onFUDebugListener;
            return this;
        }

        public Builder setOnTrackingStatusChangedListener(OnTrackingStatusChangedListener onTrackingStatusChangedListener) {
            this.onTrackingStatusChangedListener = onTrackingStatusChangedListener;
            return this;
        }

        public FURenderer build() {
            return new FURenderer(this);
        }
    }
}
