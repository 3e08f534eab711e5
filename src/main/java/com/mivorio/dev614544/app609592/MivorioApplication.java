/*
 * Stores itself in a static field during onCreate, so getInstance returns null before that point.
 * It then calls com.flurry.android.a.a with itself and an AppLaunchCallback.
 */
package com.mivorio.dev614544.app609592;

import android.app.Application;

/**
 * The app's application: starts the analytics session and gives static access to itself.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.flurry.android.a.a(this, new AppLaunchCallback());
    }
}
