/*
 * Starts the main screen and checks that its first fragment is the visible home page with its
 * three sub-page labels. Tapping the message tab starts the login screen instead of switching
 * tabs, and home stays visible.
 */
package com.garvorix.siyang.activity.common;

import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.R;
import com.garvorix.siyang.control.SiYangLoginActivity;
import com.garvorix.siyang.fragment.HomeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsHomeWithSubPagesAndGatesOtherTabs() {
        MainActivity a = main();
        HomeFragment home = (HomeFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home.isVisible());
        assertEquals("同城", text(a, R.id.mIconText1));
        assertEquals("动态", text(a, R.id.mIconText2));
        assertEquals("发现", text(a, R.id.mIconText3));

        click(a.findViewById(R.id.main_tab_msg));
        assertStarted(SiYangLoginActivity.class, nextStarted(a));
        assertTrue(home.isVisible());
    }
}
