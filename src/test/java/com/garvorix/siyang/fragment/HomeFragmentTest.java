/*
 * Exercises MainActivity's home tab: banner taps and the urls they open, switching among the feed,
 * nearby and town sub-pages, feed paging with its load-more item, leaving full-screen video with
 * back, and the login gate on shortcuts. shown finds the one visible child fragment of the home
 * fragment, and list takes that page's RecyclerView, which every sub-page keeps under the same id.
 * Tests change the server's tables before opening the screen and lean on AppTest's login, main,
 * click and waitFor.
 */
package com.garvorix.siyang.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.MainActivity;
import com.garvorix.siyang.activity.common.WebViewActivity;
import com.garvorix.siyang.activity.home.ConvenPerActivity;
import com.garvorix.siyang.activity.home.LouPanActivity;
import com.garvorix.siyang.activity.home.SqActivity;
import com.garvorix.siyang.activity.home.dymic.DymicPublishTextActivity;
import com.garvorix.siyang.activity.home.dymic.DymicPublishVideoActivity;
import com.garvorix.siyang.activity.home.dymic.SearchListActivity;
import com.garvorix.siyang.activity.recruit.RecuitMainActivity;
import com.garvorix.siyang.adapter.DymicAdapter;
import com.garvorix.siyang.control.SiYangLoginActivity;
import com.garvorix.siyang.fragment.home.DymicFragment;
import com.garvorix.siyang.fragment.home.LocFragment;
import com.garvorix.siyang.fragment.home.found.TownShopFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeFragmentTest extends AppTest {

    /** The visible sub-page of the home tab. */
    private static Fragment shown(MainActivity a) {
        // The home fragment is taken as the first fragment of the activity's support fragment
        // manager.
        Fragment home = a.getSupportFragmentManager().getFragments().get(0);
        Fragment shown = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // Fails if two sub-pages are visible together, so switching must hide the page
                // that was shown before.
                assertNull(shown);
                shown = f;
            }
        }
        return shown;
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.list_rv);
    }

    @Test
    public void bannerTapOpensItsPageWithUserIdOnlyWhenIsLogin() throws Exception {
        login("13800000001");
        MainActivity a = main();
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banner_1)).getChildAt(0);
        // The two seeded banners make two pages in the banner's pager.
        waitFor(() -> pager.getChildCount() == 2);
        // the seeded banner pictures load
        waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        click(pager.getChildAt(0));
        Intent plain = nextStarted(a);
        assertStarted(WebViewActivity.class, plain);
        assertEquals("邻零社区上线啦", plain.getStringExtra("title"));
        // The first banner's url is opened unchanged, and its title is passed along with it.
        assertEquals(server.base() + "web/banner/welcome", plain.getStringExtra("url"));
        click(pager.getChildAt(1));
        Intent withId = nextStarted(a);
        // The second banner's url gets the logged-in user's id added: 1000001 for 13800000001.
        assertEquals(server.base() + "web/banner/sign?userId=1000001", withId.getStringExtra("url"));
        assertEquals("每日签到领金币", text(start(WebViewActivity.class, withId), R.id.title));
    }

    @Test
    public void subPagesSwitchBetweenFeedNearbyAndTowns() throws Exception {
        login("13800000001");
        MainActivity a = main();
        Fragment feed = shown(a);
        assertTrue(feed.getClass() == DymicFragment.class);
        click(a.findViewById(R.id.mIconText1));
        Fragment near = shown(a);
        assertTrue(near instanceof LocFragment);
        // posts within 50 km of the stored location: 6 of the 10 seeded ones
        waitFor(() -> list(near).getAdapter().getItemCount() == 6);
        click(a.findViewById(R.id.mIconText3));
        assertTrue(shown(a) instanceof TownShopFragment);
        click(a.findViewById(R.id.mIconText2));
        // Going back to the feed shows the same fragment instance, so the feed page is kept rather
        // than rebuilt.
        assertEquals(feed, shown(a));
    }

    @Test
    public void feedPagesToTheCountAndBackLeavesFullScreenVideo() throws Exception {
        for (int i = 0; i < 3; i++) {
            // deepCopy keeps the seeded post unchanged; each copy gets a new id and a createTime
            // in early 2000, so the table grows to 13 posts.
            JsonObject p = server.table("posts").get(4).getAsJsonObject().deepCopy();
            p.addProperty("id", "old" + i);
            p.addProperty("createTime", "2000-01-0" + (i + 1) + " 00:00:00");
            server.table("posts").add(p);
        }
        MainActivity a = main();
        RecyclerView rv = list(shown(a));
        // 10 posts and the load-more footer
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        rv.scrollToPosition(10);
        // Scrolling to the load-more item fetches the 3 remaining posts; the count becomes 13 (10
        // + 3) and the footer is gone.
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        rv.scrollToPosition(12);
        idle();
        // A further scroll to the end fetches nothing more, so the count stays at 13.
        assertEquals(13, rv.getAdapter().getItemCount());

        int i = 0;
        while (((DymicAdapter) rv.getAdapter()).getData().get(i).getVideoUrl().isEmpty()) i++;
        rv.scrollToPosition(i);
        idle();
        View video = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.dymic_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        click(video.findViewById(fm.jiecao.jcvideoplayer_lib.R.id.start));
        // the player asks once per run before playing off Wi-Fi
        AlertDialog wifi = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog may be missing when an earlier test in the same run already answered it.
        if (wifi != null) click(wifi.getButton(DialogInterface.BUTTON_POSITIVE));
        click(video.findViewById(fm.jiecao.jcvideoplayer_lib.R.id.fullscreen));
        assertNotNull(a.findViewById(JCVideoPlayer.FULLSCREEN_ID));
        // the player ignores a back within 300 ms of entering full screen
        Thread.sleep(350);
        // Back leaves full screen and leaves the activity running.
        a.onBackPressed();
        idle();
        assertNull(a.findViewById(JCVideoPlayer.FULLSCREEN_ID));
        assertFalse(a.isFinishing());
        // Player state is shared across tests, so it is released here.
        JCVideoPlayer.releaseAllVideos();
    }

    @Test
    public void searchShortcutsPublishAndSubPagesAreGatedThenOpen() throws Exception {
        // ids and opens are paired by index for the first eight; the ninth, the nearby sub-page,
        // is only checked while logged out, because the logged-in loop stops at opens.length.
        int[] ids = {R.id.search_tv, R.id.search_ib, R.id.recuit_tv, R.id.bian_ming_tv, R.id.luo_pan_tv, R.id.shang_quan_tv,
                R.id.publish_text_tv, R.id.publish_video_tv, R.id.mIconText1};
        Class<?>[] opens = {SearchListActivity.class, SearchListActivity.class, RecuitMainActivity.class, ConvenPerActivity.class,
                LouPanActivity.class, SqActivity.class, DymicPublishTextActivity.class, DymicPublishVideoActivity.class};
        MainActivity a = main();
        Fragment feed = shown(a);
        // logged out, each opens the login screen; the sub-page stays 动态
        for (int id : ids) {
            click(a.findViewById(id));
            assertStarted(SiYangLoginActivity.class, nextStarted(a));
        }
        assertEquals(feed, shown(a));
        RecyclerView rv = list(feed);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // Tapping a post's photo is gated the same way.
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fan_dtl_photo_iv));
        assertStarted(SiYangLoginActivity.class, nextStarted(a));
        login("13800000002");
        // A fresh main screen is opened after login, so it starts with the new login state.
        a = main();
        for (int i = 0; i < opens.length; i++) {
            click(a.findViewById(ids[i]));
            assertStarted(opens[i], nextStarted(a));
        }
    }
}
