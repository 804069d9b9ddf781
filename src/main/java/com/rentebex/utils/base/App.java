/*
 * Stores the created Application in a static field so helpers can reach it globally.
 */
package com.rentebex.utils.base;

import android.app.Application;
import android.os.Handler;

public class App extends Application {

    private static App instance;

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new Handler();
    }

}
