/*
 * Tests the profile page for one's own id and for other users. It covers the header counts, the
 * banner, the posts and goods tabs, follow, chat, block, copying the id, and pull-to-refresh. open
 * starts the page for a user id and a first tab and waits until the page has loaded. list finds
 * the visible fragment of a class and waits for its row count. pullToRefresh empties that list and
 * reloads it through the refresh listener. Every test logs in as the same user, whose own page is
 * 1000001.
 */
package com.garvorix.siyang.activity.home.person;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.WebViewActivity;
import com.garvorix.siyang.fragment.my.MyGoodsFragment;
import com.garvorix.siyang.fragment.my.OtherDymicFragment;
import com.garvorix.siyang.fragment.my.OtherGoodsFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherPerInfoActivityTest extends AppTest {

    private static OtherPerInfoActivity open(String userId, int nowPage, boolean known) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OtherPerInfoActivity.class);
        OtherPerInfoActivity a = start(OtherPerInfoActivity.class, i.putExtra("userId", userId).putExtra("nowPage", nowPage));
        // A known user is recognised by the id text ending in that id, and an unknown one by the
        // toast.
        waitFor(() -> known ? text(a, R.id.tv_ll_num).endsWith(userId) : "用户不存在".equals(toast()));
        return a;
    }

    private static RecyclerView list(OtherPerInfoActivity a, Class<?> cls, int size) throws Exception {
        RecyclerView[] rv = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == cls && f.isVisible()) rv[0] = f.getView().findViewById(R.id.list_rv);
            }
            // Checks only the visible fragment of exactly this class, not of a subclass, and waits
            // until its adapter holds size rows.
            return rv[0] != null && ((BaseQuickAdapter<?>) rv[0].getAdapter()).getData().size() == size;
        });
        return rv[0];
    }

    private static void pullToRefresh(OtherPerInfoActivity a, RecyclerView rv, Class<?> cls, int size) throws Exception {
        ((BaseQuickAdapter<?>) rv.getAdapter()).setNewData(new ArrayList<>());
        // SwipeRefreshLayout keeps its listener in the private mListener field, read here to fire
        // a refresh without a swipe gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.dymic_srl))).onRefresh();
        list(a, cls, size);
    }

    private static int bg(OtherPerInfoActivity a, int id) {
        // Compares backgrounds by the resource id they were created from.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.popup_comit_tv));
    }

    @Test
    public void ownPageShowsBannerEditSettingsAndBothTabs() throws Exception {
        login("13800000001");
        // The logged-in user owns 1000001, so the page shows the own-profile layout, starting on
        // the goods tab.
        OtherPerInfoActivity a = open("1000001", 2, true);
        assertEquals("林小溪", text(a, R.id.tv_user_name));
        assertEquals("3", text(a, R.id.tv_dymiv_num));
        assertEquals(View.GONE, a.findViewById(R.id.more_ib).getVisibility());
        pullToRefresh(a, list(a, MyGoodsFragment.class, 2), MyGoodsFragment.class, 2);

        View banner = a.findViewById(R.id.banner_1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        waitFor(() -> pager.getAdapter().getCount() == 2);
        click(pager.getChildAt(0));
        assertStarted(WebViewActivity.class, nextStarted(a));

        // On one's own page, the follow and message buttons open editing and settings instead.
        click(a.findViewById(R.id.my_follow_tv));
        assertStarted(EditInfoActivityNew.class, nextStarted(a));
        click(a.findViewById(R.id.my_msg_tv));
        assertStarted(SettingActivity.class, nextStarted(a));

        // another profile opened over this one, before or after its 动态 tab is first shown,
        // leaves this page's posts its own
        open("1000002", 1, true);
        click(a.findViewById(R.id.tv_dymic));
        RecyclerView posts = list(a, OtherDymicFragment.class, 3);
        open("1000002", 1, true);
        pullToRefresh(a, posts, OtherDymicFragment.class, 3);
        // the inner list scrolls only once the header is scrolled away
        NestedScrollView sv = a.findViewById(R.id.msg_sv);
        sv.scrollTo(0, 100000);
        assertTrue(posts.isNestedScrollingEnabled());
        sv.scrollTo(0, 0);
        assertFalse(posts.isNestedScrollingEnabled());
    }

    @Test
    public void otherPageFollowsChatsBlocksCopiesAndListsGoods() throws Exception {
        login("13800000001");
        OtherPerInfoActivity a = open("1000002", 1, true);
        assertEquals("陈大山", text(a, R.id.tv_user_name));
        assertEquals("2", text(a, R.id.tv_fans_num));
        assertEquals(View.GONE, a.findViewById(R.id.banner_1).getVisibility());
        // Opened on tab 1, this user's posts list has two rows. The goods tab has three.
        list(a, OtherDymicFragment.class, 2);
        click(a.findViewById(R.id.tv_goods));
        list(a, OtherGoodsFragment.class, 3);

        // followed: unfollowing asks first; the icon changes once the server agrees
        assertEquals(R.mipmap.my_follow_added, bg(a, R.id.my_follow_tv));
        click(a.findViewById(R.id.my_follow_tv));
        assertEquals(R.mipmap.my_follow_added, bg(a, R.id.my_follow_tv));
        confirm();
        waitFor(() -> "取消关注成功".equals(toast()));
        assertEquals(R.mipmap.my_folow_add, bg(a, R.id.my_follow_tv));
        // A freshly opened page for the same user shows the fans count down from 2 to 1.
        assertEquals("1", text(open("1000002", 1, true), R.id.tv_fans_num));
        // Following again needs no confirmation.
        click(a.findViewById(R.id.my_follow_tv));
        waitFor(() -> "关注成功".equals(toast()));
        assertEquals(R.mipmap.my_follow_added, bg(a, R.id.my_follow_tv));

        click(a.findViewById(R.id.my_msg_tv));
        Intent chat = nextStarted(a);
        assertStarted(ChatActivity.class, chat);
        assertEquals("1000002", ((ChatInfo) chat.getSerializableExtra("chat_info_vo")).getId());

        click(a.findViewById(R.id.more_ib));
        confirm();
        waitFor(() -> "已拉黑".equals(toast()));

        click(a.findViewById(R.id.tv_ll_num));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1000002", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Each counter opens a screen whose class is in a .msg. package.
        for (int id : new int[]{R.id.tv_gz, R.id.tv_fans, R.id.tv_zan_num}) {
            click(a.findViewById(id));
            assertTrue(nextStarted(a).getComponent().getClassName().contains(".msg."));
        }
    }

    @Test
    public void refusedFollowLeavesTheIcon() throws Exception {
        login("13800000001");
        OtherPerInfoActivity a = open("9999999", 1, false);
        // Records the icon before the tap, whatever it is, because it must be unchanged after the
        // refusal.
        int icon = bg(a, R.id.my_follow_tv);
        click(a.findViewById(R.id.my_follow_tv));
        // the page fell back to the cached profile, so the server is asked to follow oneself
        waitFor(() -> "不能关注自己".equals(toast()));
        assertEquals(icon, bg(a, R.id.my_follow_tv));
    }
}
