/*
 * Home-feed variant: listType "2" with coordinates read from SharedPreferences, sent as empty
 * strings when nothing is stored.
 */
package com.garvorix.siyang.fragment.home;

import com.linling.mylibrary.utils.SPUtils;

import java.util.Map;

/** Posts near the stored location. */
public class LocFragment extends DymicFragment {

    @Override
    protected void params(Map<String, Object> map) {
        map.put("listType", "2");
        map.put("lat", SPUtils.get(getContext(), "linling_earthLat", ""));
        map.put("lng", SPUtils.get(getContext(), "linling_earthLng", ""));
    }
}
