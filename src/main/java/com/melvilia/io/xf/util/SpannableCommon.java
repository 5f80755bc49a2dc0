/*
 * Each code is searched for in the plain text, and an ImageSpan is set over every occurrence
 * found. Pictures are decoded once per index and kept in a static map shared by all calls and
 * threads. The TextView's text is replaced only when at least one span was added.
 */
package com.melvilia.io.xf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.melvilia.io.ui.tim.EmticonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws the chat emoticon codes in a TextView's text as their pictures, the way ChatActivity's
 * emoticon panel inserts them: code EmticonUtil.emoticonData[i] is assets emoticon/(i+1).png,
 * scaled by 1.5.
 */
public class SpannableCommon {

    /**
     * Keyed by 1-based picture index. It also keeps null for a picture that could not be read, so
     * that asset is not tried again.
     */
    private static final Map<Integer, Bitmap> bitmaps = new HashMap<>();

    public static void setSpannableContent(Context context, TextView tv) {
        CharSequence text = tv.getText();
        if (text == null || text.length() == 0) return;
        String content = text.toString();
        // Built from the original CharSequence, so spans already on the text are kept.
        SpannableString ss = new SpannableString(text);
        boolean found = false;
        for (int i = 0; i < EmticonUtil.emoticonData.length; i++) {
            String code = EmticonUtil.emoticonData[i];
            // An empty code would match at every index, so it is skipped.
            if (code == null || code.isEmpty()) continue;
            int start = content.indexOf(code);
            while (start >= 0) {
                Bitmap bmp = getBitmap(context, i + 1);
                // Without a picture, occurrences of this code stay plain text.
                if (bmp == null) break;
                ss.setSpan(new ImageSpan(context, bmp, ImageSpan.ALIGN_BASELINE), start, start + code.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                found = true;
                // The search resumes after the match. For "ab" in "abab", spans cover indexes 0–2
                // and 2–4.
                start = content.indexOf(code, start + code.length());
            }
        }
        if (found) tv.setText(ss);
    }

    private static Bitmap getBitmap(Context context, int idx) {
        synchronized (bitmaps) {
            // containsKey rather than a null check from get, so a cached failure counts as a hit.
            if (bitmaps.containsKey(idx)) return bitmaps.get(idx);
            Bitmap resized = null;
            try (InputStream is = context.getAssets().open(String.format("emoticon/%d.png", idx))) {
                Bitmap bmp = BitmapFactory.decodeStream(is);
                if (bmp != null) {
                    Matrix matrix = new Matrix();
                    // Scales by 1.5 on each side; a 40×40 asset becomes 60×60.
                    matrix.postScale(1.5f, 1.5f);
                    resized = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                }
            } catch (IOException e) {
                LogUtil.e("表情-读取失败：" + idx, e);
            }
            bitmaps.put(idx, resized);
            return resized;
        }
    }
}
