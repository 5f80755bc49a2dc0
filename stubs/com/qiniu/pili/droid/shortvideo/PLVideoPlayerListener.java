// Stand-in for the Qiniu short-video SDK's PLVideoPlayerListener: told when the editor's preview reaches the end.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoPlayerListener {
    void onCompletion();
}
