// Stand-in for Tencent iLiveSDK's AVVideoView: one member's video slot in the room view; it renders nothing.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.View;

public class AVVideoView extends View {
    private String identifier;
    private int srcType;

    public AVVideoView(Context context) {
        super(context);
    }

    public void bind(String identifier, int srcType) {
        this.identifier = identifier;
        this.srcType = srcType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getVideoSrcType() {
        return srcType;
    }

    /** No video frames are ever drawn here. */
    public boolean isRendering() {
        return false;
    }
}
