// Stand-in for the Tencent IM SDK's TIMImageElem (com.tencent.imsdk.TIMImageElem): an image uploaded to the stub
// server when sent (level 0 original, 1 compressed); once sent it lists a thumb, a large and an original image.
package com.tencent.imsdk;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    String path = "", uuid;
    int level;
    private final ArrayList<TIMImage> images = new ArrayList<>();

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The local file while sending; "" for received images. */
    public String getPath() {
        return path;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<TIMImage> getImageList() {
        return images;
    }

    void setUuid(String uuid) {
        this.uuid = uuid;
        images.clear();
        images.add(new TIMImage(TIMImageType.Thumb, uuid + "thumb"));
        images.add(new TIMImage(TIMImageType.Large, uuid + "large"));
        images.add(new TIMImage(TIMImageType.Original, uuid));
    }
}
