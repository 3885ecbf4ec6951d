package com.selravik.photo.grid.art.frame;

import android.app.Application;
import android.util.DisplayMetrics;

import base.libs.andengine.ConfigScreen;

import com.bazooka.networklibs.core.network.RestClient;

import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

/**
 * Sets up, once per process, what every screen relies on: preferences, toasts, the screen size
 * the engine-sized layouts read, and the content server the network layer talks to.
 */
public class PhotoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharePrefUtils.init(this);
        T.init(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ConfigScreen.SCREENWIDTH = metrics.widthPixels;
        ConfigScreen.SCREENHEIGHT = metrics.heightPixels;
        RestClient.init(BuildConfig.SERVER_ENDPOINT);
    }
}
