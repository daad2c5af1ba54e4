/*
 * Adds a status-bar styling helper on top of BaseActivity for screens whose header lies behind the
 * status bar.
 */
package com.garvorix.siyang.base;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

// Base of screens that draw their header under the status bar
public abstract class MySwipeBackActivity extends BaseActivity {

    /**
     * Immersive style: with immersive the content is laid out under a transparent status bar;
     * darkFont asks for dark status bar icons (for light headers).
     */
    public void setImmerSty(boolean darkFont, boolean immersive) {
        // Below API 21 the call does nothing, since setStatusBarColor does not exist there.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window w = getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }
        // Light status-bar icons need API 23; on 21 and 22, darkFont is ignored.
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces the whole system UI visibility, so a later call with immersive false drops
        // the fullscreen layout flag set by an earlier one.
        w.getDecorView().setSystemUiVisibility(flags);
    }
}
