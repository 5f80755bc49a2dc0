/*
 * Builds its three children in code in the constructor and reads only android:text from the layout
 * attributes. Each child is a white, centred TextView made by label with 12dp side padding. The
 * back and more actions sit at the left and right edges, and the title is centred in the bar.
 */
package com.melvilia.io.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: a back action on the left that closes the screen, the title (android:text of the
 * layout element) in the middle and a "more" action on the right ("发送") whose click is set with
 * setMoreTextAction.
 */
public class TemplateTitle extends RelativeLayout {
    private final TextView moreText;

    public TemplateTitle(Context context) {
        this(context, null);
    }

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A one-element attribute array, so the title text is at index 0; without android:text it
        // is null and the title shows empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        TextView back = label(context, "〈", pad);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is checked at click time; a context that is not an Activity leaves
                // the click without effect.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(back, backParams);

        TextView titleText = label(context, title, pad);
        // Replaces the 16sp that label sets, so the title is larger than the two actions.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        moreText = label(context, "发送", pad);
        LayoutParams moreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        moreParams.addRule(ALIGN_PARENT_RIGHT);
        addView(moreText, moreParams);
    }

    private static TextView label(Context context, CharSequence text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    /**
     * Until this is called, the more action has no click listener and taps on it do nothing.
     */
    public void setMoreTextAction(OnClickListener listener) {
        moreText.setOnClickListener(listener);
    }
}
