/*
 * Nothing applies an option on its own: getDefaultLocationClientOption only builds one, and it
 * reaches the client only through setLocationOption. start and stop pass straight to the client.
 */
package com.garvorix.siyang.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/** The app's one location client; one listener at a time (registering another replaces it). */
public class LocationService {
    private final LocationClient client;
    /**
     * The listener currently on client, or null, which lets registerListener remove the old one
     * first.
     */
    private BDAbstractLocationListener listener;

    public LocationService(Context ctx) {
        client = new LocationClient(ctx);
    }

    public void registerListener(BDAbstractLocationListener l) {
        // Removing the old listener first keeps client from notifying two listeners, and
        // registering the same one twice removes it and then re-adds it.
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
        listener = l;
        client.registerLocationListener(l);
    }

    /** Drops the listener if it is still the registered one. */
    public void unregisterListener(BDAbstractLocationListener l) {
        // Compares by reference, so an older listener that has already been replaced cannot remove
        // the current one.
        if (listener == l) {
            client.unRegisterLocationListener(l);
            listener = null;
        }
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /** One fix with address and location description, in bd09ll coordinates. */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        return option;
    }

    /** Asks for a fix (again, if already started). */
    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
