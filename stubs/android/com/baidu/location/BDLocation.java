// Stand-in for the Baidu location SDK (not served by any registry here): one fix from the device's LocationManager.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final String mAddress;

    /** address null or empty: the "lat,lng" text stands for both the address and the description. */
    public BDLocation(Location location, String address) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        // Without an address this stub fills in the "lat,lng" text, while the Baidu SDK returns
        // null from these getters when no address was obtained.
        mAddress = address == null || address.isEmpty() ? mLatitude + "," + mLongitude : address;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getLocationDescribe() {
        return mAddress;
    }

    public String getAddrStr() {
        return mAddress;
    }
}
