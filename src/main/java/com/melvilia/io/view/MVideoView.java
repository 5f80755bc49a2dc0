/*
 * A VideoView that takes the full space its parent offers and ignores the video's own size. The
 * measured size can therefore differ from the video's aspect ratio.
 */
package com.melvilia.io.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MVideoView extends VideoView {
    public MVideoView(Context context) {
        super(context);
    }

    public MVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an EXACTLY or AT_MOST spec, getDefaultSize returns the spec size, so AT_MOST 1080
        // gives 1080. With UNSPECIFIED it returns the 0 passed here.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}
