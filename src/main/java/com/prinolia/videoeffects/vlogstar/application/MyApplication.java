/*
 * Keeps the application object and a Handler on the main looper in statics set during onCreate, so
 * helpers such as Prefs and ToastUtils reach a Context without one being passed; both getters
 * return null until onCreate has run.
 */
package com.prinolia.videoeffects.vlogstar.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

public class MyApplication extends Application {

    private static MyApplication app;
    private static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        mainHandler = new Handler(getMainLooper());
    }

    public static Context getAppContext() {
        return app;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
