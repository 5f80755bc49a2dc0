/*
 * Draws a string as right-aligned columns, each the width of "0", and animates changes. setText
 * keeps the old value in from and requests layout, since the column count can change. It then runs
 * a 350 ms animator whose updates write progress from 0 to 1 and redraw. A new setText cancels the
 * running roll and starts from the previous text, not from what is on screen.
 */
package com.melvilia.io.ticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Text view whose characters roll to a new value: on setText each column scrolls through the
 * character list from its old character to its new one. Characters outside the list (and columns
 * that appear or vanish) change in place. Size and colour come from android:textSize and
 * android:textColor.
 */
public class TickerView extends View {
    private static final long ANIMATION_DURATION = 350;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private char[] characterList = new char[0];
    private String from = "";
    private String text = "";
    /**
     * 1 means at rest. setText resets it to 0, and onDraw rolls columns only while it is below 1.
     */
    private float progress = 1f;
    private ValueAnimator animator;

    public TickerView(Context context) {
        this(context, null);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        paint.setTextSize(a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        paint.setColor(a.getColor(1, Color.WHITE));
        a.recycle();
    }

    public void setCharacterList(char[] characterList) {
        this.characterList = characterList;
    }

    public void setText(String value) {
        if (value == null || value.equals(text)) {
            return;
        }
        from = text;
        text = value;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progress = 0f;
        requestLayout();
        animator.start();
    }

    public String getText() {
        return text;
    }

    /**
     * -1 marks a character outside the list, which sends its column to the in-place swap.
     */
    private int indexOf(char c) {
        for (int i = 0; i < characterList.length; i++) {
            if (characterList[i] == c) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Sizing to the longer string leaves room for the columns that appear or vanish during a
        // roll.
        int width = (int) Math.ceil(paint.measureText("0") * Math.max(text.length(), from.length())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float rowHeight = fm.descent - fm.ascent;
        float columnWidth = paint.measureText("0");
        float baseline = getPaddingTop() - fm.ascent;
        // Text is right-aligned so a number keeps its units column in place as it grows.
        int columns = Math.max(text.length(), from.length());
        float left = getWidth() - getPaddingRight() - columns * columnWidth;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getPaddingTop() + rowHeight);
        for (int i = 0; i < columns; i++) {
            // The shorter string is padded on the left. For from "9" and text "10", columns is 2:
            // column 0 gets end '1' and start 0, and column 1 gets start '9' and end '0'.
            char end = charAt(text, i - (columns - text.length()));
            char start = charAt(from, i - (columns - from.length()));
            float x = left + i * columnWidth;
            int a = indexOf(start);
            int b = indexOf(end);
            if (a >= 0 && b >= 0 && progress < 1f) {
                // The column is a strip of the list between the two characters; it slides by
                // progress times its length.
                float offset = (b - a) * progress;
                // From '2' to '7' at progress 0.5, offset is 2.5, base 2 and fraction 0.5, so '4'
                // is drawn half a row up and '5' half a row down. When rolling back down the list
                // the offset is negative, and floor still keeps fraction in [0, 1).
                int base = (int) Math.floor(offset);
                float fraction = offset - base;
                for (int k = 0; k <= 1; k++) {
                    int index = a + base + k;
                    // At progress 0 the second row is a + 1, which is past the end when the start
                    // character is the last in the list, so this check skips it.
                    if (index >= 0 && index < characterList.length) {
                        canvas.drawText(String.valueOf(characterList[index]), x, baseline + (k - fraction) * rowHeight, paint);
                    }
                }
            } else {
                // Columns present in only one string get char 0 from charAt, which is never drawn,
                // so they appear or vanish at the halfway point.
                char shown = progress < 0.5f ? start : end;
                if (shown != 0) {
                    canvas.drawText(String.valueOf(shown), x, baseline, paint);
                }
            }
        }
        canvas.restore();
    }

    private static char charAt(String s, int i) {
        return i >= 0 && i < s.length() ? s.charAt(i) : 0;
    }
}
