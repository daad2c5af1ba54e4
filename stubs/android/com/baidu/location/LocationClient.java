// Stand-in for the Baidu location SDK (not served by any registry here): reports the device's last known location through LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context mContext;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            Location location = lastKnown();
            // With no cached fix from any provider, or without location permission, listeners get
            // no call at all this round, whereas the Baidu SDK still calls onReceiveLocation with
            // a BDLocation whose type code reports the failure. Fixes here come only from
            // last-known positions, never from a fresh location request.
            if (location != null) {
                BDLocation bd = new BDLocation(location, mOption.needAddress ? address(location) : null);
                for (BDAbstractLocationListener l : new ArrayList<>(mListeners)) {
                    l.onReceiveLocation(bd);
                }
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mHandler.removeCallbacks(mFix);
        mStarted = true;
        mHandler.post(mFix);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mFix);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** The newest last-known fix over all providers, or null (also without the permission). */
    private Location lastKnown() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm == null) {
            return null;
        }
        for (String provider : lm.getProviders(true)) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                return best;
            }
        }
        return best;
    }

    private String address(Location location) {
        try {
            List<Address> found = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                return found.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // no geocoder service or no network: the coordinates stand in
        }
        return null;
    }
}
