/*
 * Feed variant for the profile being viewed: it sends listType "3" plus the user id read from
 * SharedPreferences.
 */
package com.garvorix.siyang.fragment.my;

import android.os.Bundle;

import com.garvorix.siyang.fragment.home.DymicFragment;
import com.linling.mylibrary.utils.SPUtils;

import java.util.Map;

/** Posts of the profile being shown (its id is stored under "other_per_user_id" when it opens). */
public class OtherDymicFragment extends DymicFragment {
    private Object userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateView, so the id is already set when initData makes the
        // first load.
        super.onCreate(savedInstanceState);
        // Taken once: each profile opened later stores its own id there.
        userId = SPUtils.get(getContext(), "other_per_user_id", "");
    }

    @Override
    protected void params(Map<String, Object> map) {
        map.put("listType", "3");
        // The id is sent as read, as an empty string when nothing was stored.
        map.put("userId", userId);
    }
}
