// Stand-in for the city picker library's ToastUtils (com.lljjcoder.style.citylist.Toast.ToastUtils), written for
// this app: one toast at a time, a new message replaces the one showing.
package com.lljjcoder.style.citylist.Toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showShortToast(Context context, String msg) { show(context, msg, Toast.LENGTH_SHORT); }

    public static void showLongToast(Context context, String msg) { show(context, msg, Toast.LENGTH_LONG); }

    private static void show(Context context, String msg, int duration) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }
}
