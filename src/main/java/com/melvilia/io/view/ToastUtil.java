/*
 * Builds a toast layout in code on each call and shows it through one shared instance that
 * remembers the last toast. The layout is a vertical stack on a rounded dark background: a 40dp
 * icon, then the title when one is given, then the message. A main-thread handler cancels each
 * toast after durationMs, so it shows for the shorter of that time and the long toast length.
 */
package com.melvilia.io.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Centred toast with an icon, an optional title and a message, shown for a given number of
 * milliseconds.
 */
public class ToastUtil {
    /**
     * Created on the first getMyToast call; the synchronized getter keeps two threads from making
     * two instances.
     */
    private static ToastUtil myToast;
    /**
     * Bound to the main looper, so the delayed cancel runs on the UI thread whatever thread called
     * in.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    public static synchronized ToastUtil getMyToast() {
        if (myToast == null) {
            myToast = new ToastUtil();
        }
        return myToast;
    }

    /**
     * Replaces any toast still showing. A null or empty title shows only the icon and the text.
     */
    public void ImageToastShow(Context context, String title, String text, int imageRes, int durationMs) {
        // The views and the toast are built on the application context, so they keep no reference
        // to the calling Activity.
        Context app = context.getApplicationContext();
        float dp = app.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(app);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * dp);
        root.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0, 0, 0));
        background.setCornerRadius(8 * dp);
        root.setBackground(background);

        ImageView icon = new ImageView(app);
        icon.setImageResource(imageRes);
        root.addView(icon, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
        if (!TextUtils.isEmpty(title)) {
            root.addView(text(app, title, 17));
        }
        root.addView(text(app, text, 15));

        // Cancelling the last toast first makes a quick second call replace it rather than queue
        // behind it.
        if (toast != null) {
            toast.cancel();
        }
        final Toast shown = new Toast(app);
        shown.setView(root);
        shown.setGravity(Gravity.CENTER, 0, 0);
        shown.setDuration(Toast.LENGTH_LONG);
        shown.show();
        toast = shown;
        // Toast only knows its two fixed lengths, so it is cancelled after the asked time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cancels only the toast from this call; a newer toast is stopped by its own
                // runnable.
                shown.cancel();
            }
        }, durationMs);
    }

    private static TextView text(Context context, String value, int sp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, (int) (8 * context.getResources().getDisplayMetrics().density), 0, 0);
        return view;
    }
}
