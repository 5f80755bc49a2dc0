/*
 * Builds a progress dialog in code rather than from a layout: a vertical, centred, translucent
 * black panel holding a spinner and a white message line, on a transparent untitled window that a
 * touch outside does not dismiss. setMax fixes the number setProgress divides by, and setProgress
 * posts its text change to the message view instead of setting it directly.
 */
package com.melvilia.io.shortvideo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, for video work that takes a while. setProgress adds the percentage
 * to the message and may be called from any thread.
 */
public class CustomProgressDialog extends Dialog {

    private final TextView mMessageView;
    private final String mMessage;
    private int mMax = 100;

    public CustomProgressDialog(Context context) {
        this(context, "处理中...");
    }

    public CustomProgressDialog(Context context, String message) {
        super(context);
        mMessage = message;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels for the screen's density, e.g. 48 px at density 3.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xCC000000);
        root.addView(new ProgressBar(context));
        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setText(message);
        root.addView(mMessageView);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    public void setMax(int max) {
        mMax = max;
    }

    public void setProgress(final int progress) {
        mMessageView.post(new Runnable() {
            @Override
            public void run() {
                // The fixed mMessage is the base each time, so percentages don't pile up.
                // Multiplying before dividing keeps integer precision: progress 37 of max 200
                // gives 3700 / 200 = 18%. Math.max turns a max of 0 or less into 1, so there is no
                // division by zero.
                mMessageView.setText(mMessage + " " + progress * 100 / Math.max(mMax, 1) + "%");
            }
        });
    }
}
