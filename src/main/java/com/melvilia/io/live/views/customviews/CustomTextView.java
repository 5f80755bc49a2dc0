/*
 * A TextView that replaces its measured height with an estimate: the text's painted width is
 * divided by the usable width (mWidth less the parent's and its own horizontal padding) to get a
 * line count, and that count times the font's descent-minus-ascent span, plus compound top and
 * bottom padding, becomes the height.
 */
package com.melvilia.io.live.views.customviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomTextView extends TextView{

    /**
     * Full width in pixels used for the estimate; a screen width from the constructors unless
     * fixViewWidth replaces it.
     */
    private float mWidth =0;
    public CustomTextView(Context context) {
        this(context, null, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The Activity cast requires an Activity context for this and the one-argument
        // constructor. The two-argument constructor skips it and takes mWidth from the
        // resources' display metrics until fixViewWidth is called.
        WindowManager wm = ((Activity)context).getWindowManager();
        mWidth = wm.getDefaultDisplay().getWidth();
    }

    public void fixViewWidth(float width){

        mWidth = width;

    }

    /**
     * Requires a LinearLayout parent, since both padding reads cast to it.
     */
    private float getMaxLineHeight(String str) {
        int rawPaddingLeft = ((LinearLayout)(getParent())).getPaddingLeft();
        int rawPaddingRight = ((LinearLayout)(getParent())).getPaddingRight();
        float padding = rawPaddingLeft+rawPaddingRight + this.getPaddingLeft() + this.getPaddingRight();
        float width = mWidth - padding;
        float textWidth = getPaint().measureText(str);
        // E.g. 1000 px usable and text measuring 2500 px gives ceil(2.5) = 3 lines; empty text
        // gives 0 lines, so the height is padding only.
        int maxLines = (int) Math.ceil(textWidth / width);
        return (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent) * maxLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Until a text layout exists the height from super.onMeasure stands.
        if (getLayout() != null) {
            int height = (int) Math.ceil(getMaxLineHeight(getText().toString()))
                    + getCompoundPaddingTop() + getCompoundPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }
}
