/*
 * Share payload of a user's name, intro, sex, number and two images. Java serialization writes the
 * plain fields first, then the head image and the photo as PNG bytes, and reads them back in that
 * same order.
 */
package com.melvilia.io.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 描述： 分享数据
 */
public class ShareBean implements Serializable {

    public String user_name;
    public String user_about;
    /**
     * Despite the names, head_url and photo_url hold Bitmaps, not addresses. A Bitmap is not
     * Serializable, so these two travel as PNG bytes (see writeObject and readObject).
     */
    public transient Bitmap head_url;
    public transient Bitmap photo_url;
    public String user_sex;
    public String user_number;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The order head_url then photo_url must match readObject exactly; a new image field needs
        // a matching write and read at the same position.
        out.writeObject(toPng(head_url));
        out.writeObject(toPng(photo_url));
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        head_url = fromPng((byte[]) in.readObject());
        photo_url = fromPng((byte[]) in.readObject());
    }

    private static byte[] toPng(Bitmap bitmap) {
        // A null bitmap is written as a null array, and fromPng turns it back into null.
        if (bitmap == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    private static Bitmap fromPng(byte[] png) {
        return png == null ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
