// Stand-in for Tencent QAL SDK's MsfSdkUtils: whether this is the app's main process.
package com.tencent.qalsdk.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class MsfSdkUtils {
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == Process.myPid()) {
                    return context.getPackageName().equals(p.processName);
                }
            }
        }
        return true;
    }
}
