/*
 * Application object: onCreate stores itself for getContext, which returns null until then, and
 * builds the one LocationService that the rest of the app reads from this public field.
 */
package com.garvorix.siyang;

import android.app.Application;

import com.garvorix.siyang.service.LocationService;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public LocationService locationService;

    public static BaseApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locationService = new LocationService(this);
    }
}
