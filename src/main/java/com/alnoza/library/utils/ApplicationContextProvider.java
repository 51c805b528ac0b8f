/*
 * Application subclass that starts Crashlytics through Fabric and initializes Realm. It then keeps
 * the application context in a static field, which getContext hands to code that has no Context of
 * its own.
 */
package com.alnoza.library.utils;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

public class ApplicationContextProvider extends Application {
    private static boolean sInitialized;
    private static Context context;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        Realm.init(this);
        context = getApplicationContext();

        sInitialized = true;
    }
}
