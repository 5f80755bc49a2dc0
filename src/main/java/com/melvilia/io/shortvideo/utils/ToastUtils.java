package com.melvilia.io.shortvideo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts that may be asked for from any thread. A new one replaces the one still showing.
 */
public class ToastUtils {

    private static Toast sToast;

    public static void s(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }

    /**
     * For the error codes the video trimmer, editor and composer report.
     */
    public static void toastErrorCode(Context context, int errorCode) {
        s(context, "视频处理失败，错误码：" + errorCode);
    }
}
