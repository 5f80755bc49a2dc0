/*
 * Draws a ring arc whose length follows progress out of max, starting at the top and sweeping
 * counterclockwise, with a round-capped stroke 2dp wide in a fixed color. setProgress clamps
 * values above max, stores the value and requests a redraw, and onDraw renders it using the view's
 * current width.
 */
package com.melvilia.io.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.melvilia.io.utils.UIUtil;

public class CircleProgressBar extends View {


    private int mCircleBgColor = 0;

    private int mProgressColor = Color.parseColor("#FFC125");

    /**
     * Starts equal to max, so the full ring shows before any setProgress call.
     */
    private int progress = 100;

    private int max = 100;

    private Paint paint = new Paint();

    private Context context;

    public CircleProgressBar(Context context) {
        super(context);
        this.context = context;
    }


    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


            //开始设置绘图的基本数据
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);

            int center = getWidth() / 2;
            // The radius is pulled in by half the stroke so the stroke's outer edge meets the
            // view's edge. For example, with a width of 100 and a stroke of 4px, center is 50 and
            // radius is 48. Height is not used.
            int radius = center - UIUtil.dip2px(context,2) / 2;
            RectF rectF = new RectF(center - radius, center - radius, center + radius, center + radius);

            paint.setStrokeWidth(UIUtil.dip2px(context,2));
            paint.setColor(mProgressColor);
            paint.setStrokeCap(Paint.Cap.ROUND);

            // A negative sweep draws counterclockwise from the top. Integer division truncates:
            // progress 33 gives -11880/100 = -118 degrees.
            canvas.drawArc(rectF, -90,-360 * progress / max, false, paint);

    }

    /**
     * Values above max are stored as max. Lower values, including negatives, are stored unchanged.
     * postInvalidate lets this be called from any thread.
     */
    public void setProgress(int progress) {
        if (progress > max) {
            progress = max;

        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

}
