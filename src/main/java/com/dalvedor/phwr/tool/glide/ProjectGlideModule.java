package com.dalvedor.phwr.tool.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;

import unnamed.AppGlideModule;
import unnamed.GlideUrl;
import unnamed.HttpClientManager;
import unnamed.ImageSource;
import unnamed.ImageSourceLoader;
import unnamed.Intrinsics;
import unnamed.Registry;

/**
 * Glide module for the app. applyOptions leaves every builder option at Glide's default; only the
 * loaders in registerComponents are added.
 */
public final class ProjectGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        Intrinsics.d(context, "context");
        Intrinsics.d(builder, "builder");
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Intrinsics.d(context, "context");
        Intrinsics.d(glide, "glide");
        Intrinsics.d(registry, "registry");
        // Load network images through the app's shared OkHttp client
        registry.r(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpClientManager.Companion.getInstance().getClient()));
        // ImageSource models get their own loader, so they are read by ImageSourceLoader and not
        // by the OkHttp-backed GlideUrl loader.
        registry.r(ImageSource.class, InputStream.class, new ImageSourceLoader.Factory());
    }
}
