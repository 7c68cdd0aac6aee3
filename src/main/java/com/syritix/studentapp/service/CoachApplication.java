/*
 * Sets up the global image loader once per process with its default configuration and holds the
 * display options that image-loading screens share.
 */
package com.syritix.studentapp.service;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up the image loader that every screen uses with {@link #options}.
 */
public class CoachApplication extends Application {
    /** Images are kept in memory and on disk. */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any Activity, so the loader is ready before a screen
        // calls ImageLoader.getInstance() to show an image.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
