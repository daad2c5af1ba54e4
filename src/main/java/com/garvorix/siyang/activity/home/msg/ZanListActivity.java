/*
 * Title screen whose whole content is a ZanListFragment.
 */
package com.garvorix.siyang.activity.home.msg;

import android.os.Bundle;

import com.garvorix.siyang.base.TitleActivity;
import com.garvorix.siyang.fragment.message.ZanListFragment;

public class ZanListActivity extends TitleActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Added only on a fresh start; a screen recreated with saved state skips the add.
        if (savedInstanceState == null) {
            addFragment(new ZanListFragment());
        }
    }
}
