package com.garvorix.siyang.fragment.my;

import com.garvorix.siyang.fragment.home.DymicFragment;
import com.linling.mylibrary.utils.SPUtils;

import java.util.Map;

/** Posts of the profile being shown (its id is stored under "other_per_user_id"). */
public class OtherDymicFragment extends DymicFragment {

    @Override
    protected void params(Map<String, Object> map) {
        map.put("listType", "3");
        map.put("userId", SPUtils.get(getContext(), "other_per_user_id", ""));
    }
}
