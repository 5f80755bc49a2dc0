/*
 * Shows one cached image full-screen and closes when the screen is tapped. onCreate turns the
 * "filename" extra into a path with FileUtil.getCacheFilePath and hands it to getImage. getImage
 * picks a power-of-two sample size from the image's bounds and the display, decodes, then rotates
 * by the EXIF orientation. Unlike the preview screen, no scaling matrix is applied, so the bitmap
 * keeps its sampled size.
 */
package com.melvilia.io.ui.tim;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvilia.io.R;

import java.io.IOException;

public class ImageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_view);

        // A click anywhere on the root layout finishes the activity, so tapping the image closes
        // it.
        RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageViewActivity.this.finish();
            }
        });

        String filename = getIntent().getStringExtra("filename");
        ImageView image = (ImageView) findViewById(R.id.image);
        // getImage returns null when decoding or reading EXIF fails; the ImageView is then left
        // without a bitmap.
        Bitmap bitmap = getImage(FileUtil.getCacheFilePath(filename));
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
    }

    /**
     * Works in two passes: a bounds-only decode reads the size, then a decode with inSampleSize
     * set loads a reduced bitmap.
     */
    private Bitmap getImage(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        int scaleWidth;
        int scaleHeight;
        // Target box keeps the image's aspect ratio: landscape fits the display width, portrait or
        // square the display height; e.g. 3000x4000 on a 1920-high display gives 1440x1920.
        if (width > height) {
            scaleWidth = getWindowManager().getDefaultDisplay().getWidth();
            scaleHeight = scaleWidth * height / width;
        } else {
            scaleHeight = getWindowManager().getDefaultDisplay().getHeight();
            scaleWidth = scaleHeight * width / height;
        }
        // For 3000x4000 into 1440x1920, halves are 1500 and 2000; at scale 1 both exceed their
        // targets, so scale becomes 2, then 1000 <= 1920 stops the loop.
        int scale = 1;
        if (height > scaleHeight || width > scaleWidth) {
            int widthScale = width / 2;
            int heightScale = height / 2;
            while (true) {
                if ((heightScale / scale) <= scaleHeight
                        || (widthScale / scale) <= scaleWidth) {
                    break;
                }
                scale *= 2;
            }
        }

        try {
            opts.inSampleSize = scale;
            opts.inJustDecodeBounds = false;
            // Only rotation goes into this matrix, so the returned bitmap stays at the sampled
            // decode size.
            Matrix matrix = new Matrix();
            Bitmap big = BitmapFactory.decodeFile(path, opts);
            // A failed decode shows a toast and returns null; an IOException from EXIF below
            // returns null without a toast.
            if (big == null) {
                Toast.makeText(ImageViewActivity.this, "获取文件失败", Toast.LENGTH_SHORT).show();
                return null;
            }
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
            }
            // Creates the upright copy; with an identity matrix (no rotation) it is the same size
            // and orientation as the decoded bitmap.
            big = Bitmap.createBitmap(big, 0, 0, big.getWidth(), big.getHeight(), matrix, true);
            return big;
        } catch (IOException e) {
            return null;
        }
    }
}
