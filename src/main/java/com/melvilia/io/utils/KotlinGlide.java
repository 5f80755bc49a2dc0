package com.melvilia.io.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide for kotlin
 */
public class KotlinGlide {

    /**
     * 常规加载
     * @param activity
     * @param url
     * @param target
     */
    public static void normal(Activity activity, String url, ImageView target) {
        // GlideApp is generated from MyAppGlideModule; the load is tied to the activity's
        // lifecycle.
        GlideApp.with(activity)
                .load(url)
                .centerCrop()
                .into(target);
    }

    /**
     * 圆形加载
     * @param activity
     * @param url
     * @param target
     */
    public static void circle(Activity activity, String url, ImageView target){
        // Same request as normal() plus a CircleCrop bitmap transform, applied after centerCrop()
        // because a later transform replaces an earlier one.
        GlideApp.with(activity)
                .load(url)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(target);
    }
}
