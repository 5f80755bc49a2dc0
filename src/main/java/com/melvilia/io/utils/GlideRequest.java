package com.melvilia.io.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * In the form of Glide's generated GlideRequest: a RequestBuilder whose chained calls return
 * GlideRequest, and which takes the RequestOptions builders used here (error, placeholder,
 * diskCacheStrategy, centerCrop, override, transform) directly.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @CheckResult
  @NonNull
  protected GlideRequest<File> getDownloadOnlyRequest() {
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  /**
   * The options of this request as GlideOptions, ready to be changed.
   */
  private GlideOptions options() {
    RequestOptions options = getMutableOptions();
    if (!(options instanceof GlideOptions)) {
      options = new GlideOptions().apply(options);
    }
    return (GlideOptions) options;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    this.requestOptions = options().diskCacheStrategy(strategy);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    this.requestOptions = options().placeholder(resourceId);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
    this.requestOptions = options().error(resourceId);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> override(int width, int height) {
    this.requestOptions = options().override(width, height);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> centerCrop() {
    this.requestOptions = options().centerCrop();
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    this.requestOptions = options().transform(transformation);
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> apply(@NonNull RequestOptions options) {
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Integer id) {
    return (GlideRequest<TranscodeType>) super.load(id);
  }

  @Override
  @Deprecated
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable URL url) {
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable byte[] bytes) {
    return (GlideRequest<TranscodeType>) super.load(bytes);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
