/*
 * An empty AppGlideModule; its @GlideModule annotation makes Glide generate the GlideApp API.
 */
package com.melvilia.io.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
