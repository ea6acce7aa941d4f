/*
 * Configures Glide for the app. applyOptions only checks its arguments and leaves the builder at
 * its defaults. registerComponents swaps the loader Glide uses for GlideUrl models, so URL images
 * are fetched as InputStreams through an OkHttp client obtained from NetworkClient.
 */
package com.dalvedor.phwr.tool.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import unnamed.NetworkClient;
import kotlin.jvm.internal.Intrinsics;

@GlideModule
public final class ProjectGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Only the Kotlin null checks run here. No option is set, so Glide keeps its default
        // caches and decoders.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(builder, "builder");
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(registry, "registry");
        // Load network images through the app's shared OkHttp client
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(NetworkClient.Companion.getInstance().getClient()));
    }
}
