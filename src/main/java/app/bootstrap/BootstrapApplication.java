package app.bootstrap;

import android.app.Application;
import android.content.Context;

import app.config.AppConfig;

public class BootstrapApplication extends Application {

    public static Context appContext;
    // Set while a page's video is shown full screen (by either engine's chrome client) or as the page reports it.
    public static boolean fullscreenVideo;
    public static boolean videoShown;

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before any activity is created, so both static contexts are ready for every
        // screen.
        appContext = getApplicationContext();
        AppConfig.appContext = appContext;
    }
}
