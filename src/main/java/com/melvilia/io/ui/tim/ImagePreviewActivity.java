/*
 * Shows a full-screen preview of the image file named by the "path" intent extra, scaled to the
 * display and turned upright by its EXIF orientation, above a checkbox labelled with the file
 * size. onCreate reads the extra and wires the title's more-text action, then showImage decodes in
 * two passes: a bounds-only pass picks a power-of-two sample size, then a real decode builds the
 * shown bitmap. The more-text action returns RESULT_OK with the same path and the checkbox state
 * as "isOri", then finishes. The immersion bar is set up in onCreate while isImmersionBarEnabled
 * returns true and released in onDestroy.
 */
package com.melvilia.io.ui.tim;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.melvilia.io.R;
import com.melvilia.io.view.TemplateTitle;

import java.io.File;
import java.io.IOException;

public class ImagePreviewActivity extends Activity {

    /**
     * Stays null when initImmersionBar is skipped, which is why destoryImmersionBar checks it
     * before destroying.
     */
    protected ImmersionBar mImmersionBar;
    private String path;
    /**
     * Its checked state is sent back as the "isOri" result extra, and showImage puts the file size
     * in its label.
     */
    private CheckBox isOri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // Must be read before showImage runs, since every decode and the result intent use this
        // value.
        path = getIntent().getStringExtra("path");
        isOri = (CheckBox) findViewById(R.id.isOri);
        TemplateTitle title = (TemplateTitle) findViewById(R.id.imagePreviewTitle);
        title.setMoreTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller gets back the path it sent, plus whether the checkbox was ticked when
                // the action was pressed.
                Intent intent = new Intent();
                intent.putExtra("path", path);
                intent.putExtra("isOri", isOri.isChecked());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        showImage();
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fullScreen(false).init();
    }

    /**
     * 销毁沉浸式
     */
    protected void destoryImmersionBar() {
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * 是否可以使用沉浸式
     * Is immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    private void showImage() {
        // An empty path just returns and shows nothing, while a missing or zero-length file
        // finishes the activity.
        if (path.equals("")) return;
        File f = new File(path);
        if (!f.exists() || f.length() <= 0) {
            finish();
            return;
        }
        isOri.setText("原图发送(" + getFileSize(f.length()) + ")");

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels, so the size is known before the real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        int scaleWidth;
        int scaleHeight;
        // Builds a target box with the image's aspect ratio: a landscape image takes the display
        // width, a portrait or square one the display height; e.g. 4000x3000 on a 1080-wide
        // display gives 1080x810.
        if (width > height) {
            scaleWidth = getWindowManager().getDefaultDisplay().getWidth();
            scaleHeight = scaleWidth * height / width;
        } else {
            scaleHeight = getWindowManager().getDefaultDisplay().getHeight();
            scaleWidth = scaleHeight * width / height;
        }
        int scale = 1;
        // Doubles scale until half of either dimension divided by scale fits its target; for
        // 4000x3000 into 1080x810, scale 1 gives 1500 > 810 and 2000 > 1080, so scale becomes 2
        // and the next check stops with 750 <= 810.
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
            // Scale factors are taken against the sampled size, so the matrix stretches the
            // decoded bitmap to the target box; e.g. 1080 / (4000 / 2) = 0.54 and 810 / (3000 / 2)
            // = 0.54.
            float scaleX = (float) scaleWidth / (width / scale);
            float scaleY = (float) scaleHeight / (height / scale);
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            Bitmap big = BitmapFactory.decodeFile(path, opts);
            if (big == null) {
                Toast.makeText(ImagePreviewActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reading EXIF opens the file again and can throw IOException, which the catch below
            // turns into the same load-failure toast.
            ExifInterface exifInterface = new ExifInterface(path);
            // Only 90, 180 and 270 degree EXIF orientations rotate the image; every other value leaves
            // it as decoded.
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
            // Applies the scale and any rotation at once, with filtering on; the rotation is
            // applied after scaling, so the target box is measured in the image's stored
            // orientation.
            big = Bitmap.createBitmap(big, 0, 0, big.getWidth(), big.getHeight(), matrix, true);
            ((ImageView) findViewById(R.id.image)).setImageBitmap(big);
        } catch (IOException e) {
            Toast.makeText(ImagePreviewActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Integer division truncates, so 1536 bytes gives "1K" and 5,000,000 bytes gives "4M";
     * anything under 1024 is shown in bytes.
     */
    private String getFileSize(long length) {
        StringBuilder sb = new StringBuilder();
        if (length < 1024) {
            sb.append(length).append("B");
        } else if (length < 1024 * 1024) {
            sb.append(length / 1024).append("K");
        } else {
            sb.append(length / 1024 / 1024).append("M");
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the immersion bar once the activity is destroyed; a bar never created is
        // skipped.
        destoryImmersionBar();
    }
}
