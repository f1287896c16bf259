/*
 * Keeps static references to the application and its context, set in onCreate around
 * AppInitializer.init; getInstance builds a bare Application when called before onCreate sets
 * instance.
 */
package com.pritenix.videomaker;

import android.content.Context;

import app.startup.core.AppInitializer;

public class Application extends android.app.Application {
    public static Application instance;
    public static Context appContext;

    public static Application getInstance() {
        if (instance == null) {
            instance = new Application();
        }
        return instance;
    }
    public static Context getAppContext() {
        return appContext;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        AppInitializer.init(this);
        instance = this;
    }
}
