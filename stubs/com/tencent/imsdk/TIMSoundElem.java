// Stand-in for the Tencent IM SDK's TIMSoundElem (com.tencent.imsdk.TIMSoundElem): a voice clip whose file is
// uploaded to the stub server when the message is sent and downloaded by getSoundToFile; only what the app uses.
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {
    String path, uuid;
    private long duration;

    public TIMSoundElem() {
        super(TIMElemType.Sound);
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Seconds. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /** Writes the clip to path: from the server, or from the local file while the message has not been sent. */
    public void getSoundToFile(String path, TIMCallBack cb) {
        ImLink.get().download(uuid, this.path, path, cb);
    }
}
