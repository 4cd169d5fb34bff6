package norvilin.galleryalbum.gallery2019.utils;

import android.app.Application;

import org.gs.customlist.module.classess.AppOpenManager;

import unnamed.AppPreferences;

/** Sets up the static sort preferences and the app-open ad manager once per process. */
public class PhotoApplication extends Application {
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.instance = null;
        AppPreferences.init(this);
        appOpenManager = new AppOpenManager(this);
    }
}
