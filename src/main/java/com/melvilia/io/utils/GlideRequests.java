/*
 * RequestManager subclass whose overrides only narrow return types to GlideRequest and
 * GlideRequests, so chained calls keep these typed wrappers. Each override calls the superclass
 * and casts its result. The casts for as*, load and download hold because Glide's RequestManager
 * builds those requests through as(), which is overridden here to create GlideRequest.
 * setRequestOptions makes sure the stored options are always GlideOptions.
 */
package com.melvilia.io.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager{
    /**
     * All four arguments go unchanged to RequestManager, which owns lifecycle tracking and the
     * tree of child managers.
     */
    public GlideRequests(@NonNull Glide glide,
                         @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Every typed request starts here: RequestManager's asBitmap, asGif, asDrawable, load and
        // download routes call as(), so the objects they return are GlideRequest instances.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // RequestManager returns itself here, so the cast is to this same object and only changes
        // the static type for chaining.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Unlike applyDefaultRequestOptions, which merges into the current defaults, this replaces
        // them; the stored value still passes through setRequestOptions below.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Integer integer) {
        return (GlideRequest<Drawable>) super.load(integer);
    }

    /**
     * The URL overload is deprecated in RequestManager, so it is kept only for source
     * compatibility and marked the same way.
     */
    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] bytes) {
        return (GlideRequest<Drawable>) super.load(bytes);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Object o) {
        // Catch-all for model types that have no dedicated overload above; Glide picks a loader
        // from the object's runtime class.
        return (GlideRequest<Drawable>) super.load(o);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly(){
        // Starts a request for a downloaded File with no model yet; download(o) below is the same
        // request with the model already supplied.
        return (GlideRequest<File>) super.downloadOnly();
    }
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> download(@Nullable Object o){
        return (GlideRequest<File>) super.download(o);
    }
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> asFile(){
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that are already GlideOptions are stored as they are; any others are merged into
        // a new GlideOptions, so the generated option methods keep working on the stored value.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
