package com.melvilia.io.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for tappable pictures (chat images, the first-video cover): the picture is drawn with
 * rounded corners and a translucent dark layer covers it while it is pressed.
 */
public class MLImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public MLImageView(Context context) {
        this(context, null);
    }

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        if (isPressed()) {
            canvas.drawColor(Color.argb(0x55, 0, 0, 0));
        }
        canvas.restoreToCount(save);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so the pressed layer follows the finger.
        invalidate();
    }
}
