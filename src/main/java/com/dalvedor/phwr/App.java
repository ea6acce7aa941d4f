/*
 * Application class that publishes itself and a main-thread Handler through static fields set in
 * onCreate, builds the two preference stores, caches the app's version name, and caps the system
 * font scale at 1.0. The Companion mirrors the static accessors and posts work to the main
 * handler; its post methods need onCreate to have run, since mainHandler is null before then.
 */
package com.dalvedor.phwr;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;

import unnamed.Logger;
import unnamed.ProductPrefs;
import unnamed.UserPreferences;

public final class App extends Application {
    public static final Companion Companion = new Companion();

    public static final String INSTALL_CHANNEL_KEY = "InstallChannel";

    public static App instance;
    public static Handler mainHandler;

    public String versionName;

    public ProductPrefs productPrefs;
    public UserPreferences userPrefs;

    public static final App getInstance() {
        return instance;
    }

    public static final Handler getMainHandler() {
        return mainHandler;
    }

    public final ProductPrefs getProductPrefs() {
        return productPrefs;
    }

    public final UserPreferences getUserPrefs() {
        return userPrefs;
    }

    public final String getVersionName() {
        // Computed once: a failed lookup or a missing name is cached as an empty string, so the
        // lookup is not retried.
        if (versionName == null) {
            String name = null;

            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 16384);
                name = packageInfo == null ? null : packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.INSTANCE.error("CommonApp", "getVersionName", e);
            }

            if (name == null) {
                name = "";
            }

            versionName = name;
        }

        return versionName;
    }

    /**
     * 限制字体缩放不超过系统默认大小。
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Only scales above 1.0 are reduced, and a smaller scale is left as the user set it; the
        // change is written back into the Resources configuration.
        if (configuration.fontScale > 1.0F) {
            configuration.fontScale = 1.0F;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return resources;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        productPrefs = new ProductPrefs(getApplicationContext());
        userPrefs = new UserPreferences(getApplicationContext());
        // Created on the thread running onCreate, which is the main thread, so it posts to the
        // main looper.
        mainHandler = new Handler();
    }

    public static final class Companion {
        public Companion() {
        }

        public final App getInstance() {
            return App.getInstance();
        }

        public final void post(Runnable runnable) {
            Handler handler = App.getMainHandler();
            handler.post(runnable);
        }

        public final void postDelayed(Runnable runnable, long delayMillis) {
            Handler handler = App.getMainHandler();
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
