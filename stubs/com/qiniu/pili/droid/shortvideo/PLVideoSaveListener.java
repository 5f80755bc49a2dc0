// Stand-in for the Qiniu short-video SDK's PLVideoSaveListener: how a save, trim or compose reports back.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String destFile);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    /** percentage runs from 0 to 1. */
    void onProgressUpdate(float percentage);
}
