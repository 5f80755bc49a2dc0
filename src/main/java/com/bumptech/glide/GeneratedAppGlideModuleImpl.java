package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvilia.io.utils.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * In the form of the class Glide's annotation processor generates for the app's @GlideModule
 * (com.melvilia.io.utils.MyAppGlideModule); Glide looks it up by this name. Its factory makes
 * Glide.with(..) return the app's GlideRequests, which GlideApp relies on.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final MyAppGlideModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new MyAppGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
