/*
 * Both answers come from the active network's NetworkInfo. A null context, a missing service or no
 * active network gives false and -1.
 */
package com.melvilia.io.xf.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * True when a network is connected (or connecting).
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network that is still connecting already counts as available.
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * The active network's ConnectivityManager.TYPE_*, or -1 without one.
     */
    public static int getNetType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null ? -1 : info.getType();
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) return null;
        // Uses the application context, so an activity passed in is not the one asked for the
        // service.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
