package com.faceunity.wrapper;

/**
 * Stand-in for the face-beauty renderer's native wrapper (a renderer and device library that cannot be had here):
 * it takes the setup with the app's key as given, hands out item handles for the bundles it is given, draws nothing
 * (the input texture is returned unchanged) and never tracks a face.
 */
public class faceunity {
    public static final int FU_ADM_FLAG_ENABLE_READBACK = 64;

    private static int items;
    private static boolean setUp;

    public static void fuCreateEGLContext() {
    }

    public static void fuReleaseEGLContext() {
    }

    public static int fuSetup(byte[] bundle, byte[] authKey) {
        setUp = authKey != null;
        return setUp ? 1 : 0;
    }

    public static void fuSetMaxFaces(int maxFaces) {
    }

    public static int fuCreateItemFromPackage(byte[] bundle) {
        return setUp && bundle != null && bundle.length > 0 ? ++items : 0;
    }

    public static void fuDestroyAllItems() {
        items = 0;
    }

    public static int fuItemSetParam(int item, String name, Object value) {
        return item > 0 ? 1 : 0;
    }

    public static void fuSetDefaultOrientation(int orientation) {
    }

    public static void fuOnCameraChange() {
    }

    public static int fuIsTracking() {
        return 0;
    }

    public static int fuDualInputToTexture(byte[] img, int tex, int flags, int w, int h, int frameId, int[] items) {
        return tex;
    }

    public static int fuRenderToNV21Image(byte[] img, int w, int h, int frameId, int[] items) {
        return 0;
    }
}
