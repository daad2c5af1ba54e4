// Stand-in for the Baidu location SDK (not served by any registry here): the options the app sets.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean needAddress;

    /** Below 1000 ms: one fix per start; otherwise a fix every scanSpan ms while started. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    /** The description is the address text, looked up when either flag is set. */
    public void setIsNeedLocationDescribe(boolean need) {
        needAddress |= need;
    }

    /** Coordinates are reported as the device gives them (WGS84) whatever the type. */
    public void setCoorType(String coorType) {
    }
}
