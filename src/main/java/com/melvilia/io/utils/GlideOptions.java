package com.melvilia.io.utils;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * In the form of Glide's generated GlideOptions: RequestOptions whose builders used here return
 * GlideOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

  @CheckResult
  @NonNull
  public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
    return new GlideOptions().transform(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions apply(@NonNull RequestOptions other) {
    return (GlideOptions) super.apply(other);
  }

  @Override
  @CheckResult
  public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }
}
