// Stand-in for the Qiniu short-video SDK's PLImageView (an image sticker on the edit preview): a plain ImageView.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PLImageView extends ImageView {
    public PLImageView(Context context) {
        super(context);
    }

    public PLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
