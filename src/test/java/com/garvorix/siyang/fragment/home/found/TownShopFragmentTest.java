/*
 * Drives the town list reached from the main screen's third icon through Robolectric, checking
 * follow and unfollow ordering, scrolling, the detail screen, a failed follow, the empty view and
 * a failed load. towns() opens the list in a new activity, and rv() and row() find views inside
 * view holders that are already bound. waitForTop() ties the two sides together: it waits on the
 * adapter's data and the tip text, then scrolls and idles so that row 0 is bound before its title
 * is read.
 */
package com.garvorix.siyang.fragment.home.found;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.MainActivity;
import com.garvorix.siyang.activity.home.TownDtlActivity;
import com.garvorix.siyang.adapter.FontTownAdapter;
import com.garvorix.siyang.model.response.TownVo;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TownShopFragmentTest extends AppTest {

    /**
     * Each call builds a new MainActivity and clicks mIconText3, so the second test gets a freshly
     * loaded list every time it calls this.
     */
    private static MainActivity towns() {
        MainActivity a = main();
        click(a.findViewById(R.id.mIconText3));
        return a;
    }

    private static RecyclerView rv(MainActivity a) {
        return a.findViewById(R.id.dymic_rv);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers must scroll or drag first; an unbound position ends the test with a
     * NullPointerException.
     */
    private static View row(MainActivity a, int position, int id) {
        return rv(a).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Waits for the tip to name `tip` and the list to show `first` on top. */
    private static void waitForTop(MainActivity a, String tip, String first) throws Exception {
        // The wait checks the adapter's data and not the views, because the data changes before
        // the rows rebind; scrolling to 0 and idling afterwards binds row 0 so that its shown
        // title can be compared.
        waitFor(() -> text(a, R.id.town_tip_tv).contains(tip)
                && ((FontTownAdapter) rv(a).getAdapter()).getData().get(0).getTownTitle().equals(first));
        rv(a).scrollToPosition(0);
        idle();
        assertEquals(first, ((TextView) row(a, 0, R.id.town_title_tv)).getText());
    }

    /** A finger drags the list up by 600 px, as far as it goes. */
    private static void dragUp(View v) {
        // Every event shares down time t: 30 moves of 20 px, 10 ms apart, take y from 200 to -400,
        // and ACTION_UP at t+400 ends at -400, which makes 600 px in all.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int i = 1; i <= 30; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 200 - i * 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, -400, 0));
        idle();
    }

    @Test
    public void followedTownFirstFollowAtOnceUnfollowAfterConfirm() throws Exception {
        login("13800000003");
        MainActivity a = towns();
        // user 1000003 follows t2, which moves above t1
        waitForTop(a, "梦想小镇", "梦想小镇");
        assertEquals("已关注", text(a, R.id.town_foll_ib));

        // every row can be scrolled into the screen, above the bottom tabs
        dragUp(rv(a));
        // The row's bottom in window coordinates must not pass the bottom of main_content; for
        // example, a row at y 900 with height 120 needs main_content's top plus its height to be
        // at least 1020.
        int[] at = new int[2], end = new int[2];
        row(a, 4, R.id.town_cl).getLocationInWindow(at);
        a.findViewById(R.id.main_content).getLocationInWindow(end);
        assertTrue(at[1] + row(a, 4, R.id.town_cl).getHeight() <= end[1] + a.findViewById(R.id.main_content).getHeight());

        // Following happens at once: no dialog is shown, and the followed town rises to the top,
        // with the tip naming it.
        click(row(a, 2, R.id.town_foll_ib));
        assertNull(ShadowDialog.getLatestDialog());
        waitForTop(a, "龙坞茶镇", "龙坞茶镇");

        // Unfollowing asks first, and cancel only closes the popup, so the second click followed
        // by confirm does the unfollow; after that the tip returns to "还未选择" and the default town
        // is on top again.
        click(row(a, 0, R.id.town_foll_ib));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否取消关注", ((TextView) confirm.findViewById(R.id.popup_msg_tv)).getText().toString());
        click(confirm.findViewById(R.id.popup_cancel_tv));
        assertFalse(confirm.isShowing());
        click(row(a, 0, R.id.town_foll_ib));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.popup_comit_tv));
        waitForTop(a, "还未选择", "西湖小镇");

        // With the follow gone, row 1 holds 梦想小镇, and clicking it starts TownDtlActivity with the
        // TownVo serialized under "TownVo".
        click(row(a, 1, R.id.town_cl));
        Intent open = nextStarted(a);
        assertStarted(TownDtlActivity.class, open);
        assertEquals("梦想小镇", ((TownVo) open.getSerializableExtra("TownVo")).getTownTitle());
    }

    @Test
    public void failedFollowShowsTheMessageAndNoTownsShowTheEmptyView() throws Exception {
        login("13800000002");
        MainActivity a = towns();
        waitForTop(a, "还未选择", "西湖小镇");
        // The server's towns table is emptied in place, so the next follow refers to a town that
        // no longer exists; the shown list keeps all 5 rows because a failed follow does not
        // reload it.
        JsonArray all = server.table("towns");
        while (all.size() > 0) all.remove(0);
        click(row(a, 1, R.id.town_foll_ib));
        waitFor(() -> "小镇不存在".equals(toast()));
        assertEquals(5, rv(a).getAdapter().getItemCount());

        // A new activity loads from the empty table, so the empty view shows and the tip is
        // hidden.
        MainActivity b = towns();
        waitFor(() -> b.findViewById(R.id.dymic_zanwu_cl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.findViewById(R.id.town_tip_tv).getVisibility());

        // a failed list stops the spinner it started with
        server.failNext("townRecommend/list", "0", "系统繁忙");
        MainActivity c = towns();
        waitFor(() -> "系统繁忙".equals(toast()));
        // The cast requires the list to be the direct child of its SwipeRefreshLayout.
        assertFalse(((SwipeRefreshLayout) rv(c).getParent()).isRefreshing());
    }
}
