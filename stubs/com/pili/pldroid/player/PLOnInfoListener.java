// Stand-in for the PLDroid player's PLOnInfoListener: player events (the stand-in sends the first-frame event).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}
