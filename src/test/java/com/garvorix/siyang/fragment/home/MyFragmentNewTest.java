/*
 * Tests the 我的 tab, MyFragmentNew. It checks the profile and counts from the server, copying the
 * user number to the clipboard, and the screen each entry opens with its extras. It also checks
 * that a cached profile in SPUtils is shown first and replaced when a UserInfoVo event refetches
 * it, and that a reply arriving after the activity is destroyed is dropped. myTab clicks the tab
 * and returns the fragment's view, or null, and t reads a TextView's text by id.
 */
package com.garvorix.siyang.fragment.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.MainActivity;
import com.garvorix.siyang.model.response.UserInfoVo;
import com.garvorix.siyang.server.StandInServer;
import com.linling.mylibrary.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyFragmentNewTest extends AppTest {

    private static View myTab(MainActivity a) {
        click(a.findViewById(R.id.main_tab_my));
        // Returns the view of the first MyFragmentNew in the activity's fragments.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof MyFragmentNew) return f.getView();
        return null;
    }

    private static String t(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myTabShowsProfileAndEveryEntryOpensItsScreen() throws Exception {
        login("13800000001");
        MainActivity a = main();
        View v = myTab(a);
        waitFor(() -> "林小溪".equals(t(v, R.id.tv_user_name)));
        int[] counts = {R.id.tv_dymiv_num, R.id.tv_goods_num, R.id.tv_gz_num, R.id.tv_fans_num, R.id.tv_zan_num};
        // Each character of "32235" is the expected count for the view at the same index, for user
        // 1000001.
        for (int k = 0; k < counts.length; k++) assertEquals("32235".charAt(k) + "", t(v, counts[k]));
        assertEquals("邻零号: 1000001", t(v, R.id.tv_ll_num));
        assertEquals("有2个任务奖励待领取  >>", t(v, R.id.tv_finish));
        waitFor(() -> ((ImageView) v.findViewById(R.id.iv_shuxing)).getDrawable() != null);

        click(v.findViewById(R.id.tv_ll_num));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1000001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", toast());

        // Each row pairs a view id with the expected activity name, checked as the suffix "." +
        // name + "Activity".
        Object[][] entries = {{R.id.iv_set, "Setting"}, {R.id.iv_setting, "Setting"},
                {R.id.tv_dymic, "OtherPerInfo"}, {R.id.tv_goods_num, "OtherPerInfo"},
                {R.id.tv_gz, "FollowList"}, {R.id.tv_fans_num, "FanList"}, {R.id.tv_zan, "ZanList"},
                {R.id.iv_wallet, "Wallet"}, {R.id.iv_bills, "ZhangDan"}, {R.id.iv_gold, "MyGold"},
                {R.id.iv_collect, "MyCollect"}, {R.id.iv_cart, "ShopCar"}, {R.id.iv_goods_manger, "GoodManage"},
                {R.id.iv_sell_manger, "SaleMange"}, {R.id.iv_buy_manger, "BuyMange"}, {R.id.iv_help, "WebView"},
                {R.id.con_finish, "TaskCenter"}, {R.id.iv_day_login, "TaskCenter"},
                {R.id.iv_up_dymic, "TaskCenter"}, {R.id.iv_coll_dymic, "TaskCenter"}, {R.id.iv_more, "TaskCenter"}};
        for (Object[] e : entries) {
            click(v.findViewById((Integer) e[0]));
            Intent i = nextStarted(a);
            assertTrue(i.getComponent().getClassName().endsWith("." + e[1] + "Activity"));
            if (e[1].equals("OtherPerInfo")) {
                assertEquals("1000001", i.getStringExtra("userId"));
                // The dynamic entry opens the profile at page 1, and the goods count opens it at
                // page 2.
                assertEquals(e[0].equals(R.id.tv_dymic) ? 1 : 2, i.getIntExtra("nowPage", 0));
            } else if (i.getComponent().getClassName().contains(".msg.")) {
                assertEquals("1000001", i.getStringExtra("otherUserId"));
            } else if (e[1].equals("WebView")) {
                assertEquals("帮助中心", i.getStringExtra("title"));
            }
        }
        // Every click started exactly one screen, so none is left over.
        assertNull(nextStarted(a));
    }

    @Test
    public void cachedProfileFirstThenServersOnUserInfoPost() throws Exception {
        login("13800000002");
        Context c = RuntimeEnvironment.getApplication();
        String cached = (String) SPUtils.get(c, "linling_userInfoData", "");
        // Rewrites the cached profile JSON: a new name, and a taskCount of "5" in place of "".
        SPUtils.put(c, "linling_userInfoData", cached.replace("陈大山", "缓存名").replace("\"taskCount\":\"\"", "\"taskCount\":\"5\""));
        String base = server.base();
        // With the server stopped, only the cache can fill the tab.
        server.stop();
        View v = myTab(main());
        // Idling repeatedly lets the failing requests finish before the cached values are checked.
        for (int i = 0; i < 10; i++) idle();
        assertEquals("缓存名", t(v, R.id.tv_user_name));
        assertEquals("有5个任务奖励待领取  >>", t(v, R.id.tv_finish));

        // The server is restarted on the same port, taken from a base that ends in ":port/", such
        // as ":8080/" giving 8080.
        server = StandInServer.start(Integer.parseInt(base.replaceAll(".*:(\\d+)/$", "$1")));
        // A posted UserInfoVo makes the tab fetch the profile again, and the server's values
        // replace the cached ones.
        EventBus.getDefault().post(new UserInfoVo());
        waitFor(() -> "陈大山".equals(t(v, R.id.tv_user_name)));
        assertEquals("去完成  >>", t(v, R.id.tv_finish));
    }

    @Test
    public void withNothingCachedTheReplyFillsTheTabAndAReplyAfterLeavingIsDropped() throws Exception {
        login("13800000001");
        // Empties the cached profile, so the tab can only be filled by the server's reply.
        SPUtils.put(RuntimeEnvironment.getApplication(), "linling_userInfoData", "");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View v;
        synchronized (server) {
            v = myTab(c.get());
            click(v.findViewById(R.id.tv_dymic));
            // Before any reply arrives, the dynamic entry starts no screen.
            assertNull(nextStarted(c.get()));
        }
        waitFor(() -> "林小溪".equals(t(v, R.id.tv_user_name)));
        synchronized (server) {
            // The refetch is posted and the activity destroyed while the lock is held, so the
            // reply arrives after the screen is gone.
            EventBus.getDefault().post(new UserInfoVo());
            c.pause().stop().destroy();
        }
        settle(10);
    }
}
