// Stand-in for Tencent iLiveSDK's AVRootView: a FrameLayout holding one AVVideoView per video slot; slots are made
// on demand and bound to members by the room manager. Nothing is rendered.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AVRootView extends FrameLayout {
    public static final int VIDEO_SRC_TYPE_CAMERA = 1;

    private boolean localFullScreen = true;
    private int gravity;

    public AVRootView(Context context) {
        super(context);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocalFullScreen(boolean full) {
        localFullScreen = full;
    }

    /** Where the small slots sit (the stand-in lays every slot over the whole view). */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public AVVideoView getViewByIndex(int index) {
        while (getChildCount() <= index) {
            addView(new AVVideoView(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return (AVVideoView) getChildAt(index);
    }

    /** The slot showing this member's video of the given source type, or null. */
    public AVVideoView getUserAvVideoView(String identifier, int srcType) {
        for (int i = 0; i < getChildCount(); i++) {
            AVVideoView v = (AVVideoView) getChildAt(i);
            if (identifier != null && identifier.equals(v.getIdentifier()) && v.getVideoSrcType() == srcType) {
                return v;
            }
        }
        return null;
    }

    public void clearUserView() {
        for (int i = 0; i < getChildCount(); i++) {
            ((AVVideoView) getChildAt(i)).bind(null, 0);
        }
    }
}
