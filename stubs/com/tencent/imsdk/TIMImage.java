// Stand-in for the Tencent IM SDK's TIMImage (com.tencent.imsdk.TIMImage): one size of a sent image on the server.
package com.tencent.imsdk;

public class TIMImage {
    private final TIMImageType type;
    private final String uuid;

    TIMImage(TIMImageType type, String uuid) {
        this.type = type;
        this.uuid = uuid;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    /** Downloads this image from the server into path. */
    public void getImage(String path, TIMCallBack cb) {
        ImLink.get().download(uuid, null, path, cb);
    }
}
