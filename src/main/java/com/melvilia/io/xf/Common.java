/*
 * Static helpers with no shared state: they tell whether this process is the main app process,
 * read resource strings through the MainApp context, flatten an IM draft to its text, reuse one
 * Toast, load images with Glide and read screen metrics. The Toast helper returns its instance so
 * the caller can keep it and pass it back.
 */
package com.melvilia.io.xf;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.melvilia.io.utils.GlideApp;

import java.util.List;

public class Common {

    /**
     * Finds this process's name by matching its pid against the running-process list; returns null
     * when the list is null, empty or has no matching entry.
     */
    public static String getCurrentProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList == null || processInfoList.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                String name = processInfo.processName;
                Log.d(Config.LOG_TAG, "getCurrentProcessName-当前进程名称：" + name);
                return name;
            }
        }
        return null;
    }

    /**
     * True only when the process name equals the package name, so a secondary process such as
     * pkg:remote, or a null name, gives false.
     */
    public static boolean isMainApp(Context context) {
        String name = getCurrentProcessName(context);
        String pkg = context.getPackageName();
        Log.d(Config.LOG_TAG, "isMainApp-当前应用包名：" + pkg);
        return name != null && name.equals(pkg);
    }

    /**
     * Needs MainApp.init to have run, since the context comes from there.
     */
    public static String getResString(int id) {
        return MainApp.getContext().getResources().getString(id);
    }

    /**
     * Joins the text of Text elements in their order and skips every other element type; a draft
     * with no text elements gives an empty builder result.
     */
    public static String getDraftString(TIMMessageDraft draft) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < draft.getElems().size(); i++) {
            if (((TIMElem) draft.getElems().get(i)).getType() == TIMElemType.Text) {
                sb.append(((TIMTextElem) draft.getElems().get(i)).getText());
            }
        }
        return sb.toString();
    }

    /**
     * A null message leaves the toast as passed, possibly null, and shows nothing; otherwise an
     * existing toast is updated and reshown or a new short toast is made, so callers should store
     * the return value.
     */
    public static Toast showMessage(Context context, Toast toast, String msg) {
        if (msg != null) {
            if (toast == null) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
            toast.show();
        }
        return toast;
    }

    public static void normal(Context context, String url, ImageView img) {
        GlideApp.with(context).load(url).centerCrop().into(img);
    }

    public static void circle(Context context, String url, ImageView img) {
        GlideApp.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .centerCrop()
                .into(img);
    }

    /**
     * Returns {widthPixels, heightPixels, density} of the default display, as floats.
     */
    public static float[] getScreenSpec(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return new float[]{dm.widthPixels, dm.heightPixels, dm.density};
    }
}
