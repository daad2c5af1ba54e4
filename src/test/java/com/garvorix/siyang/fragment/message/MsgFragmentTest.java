/*
 * Tests the conversation list of the 消息 tab: order and previews, unread badges, swipe delete and
 * block, push-state updates, listener removal and the empty view. openMsg, lay and txt are shared
 * with MessageListsTest. openMsg logs into the IM SDK and waits for the callback before it builds
 * MainActivity, so the list loads as that user. row() finds a conversation by title among the
 * laid-out children, not by position, so the checks do not depend on list order.
 */
package com.garvorix.siyang.fragment.message;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.MainActivity;
import com.garvorix.siyang.activity.home.person.ChatActivity;
import com.garvorix.siyang.activity.home.person.ChatGroupActivity;
import com.garvorix.siyang.utils.TimUtils;
import com.linling.mylibrary.utils.SPUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MsgFragmentTest extends AppTest {
    private static final int COUNT = R.id.msg_con_count_tv;

    @After
    public void closeChat() {
        // chatIsDest is static and outlives the activity, so it is set back after every test;
        // otherwise a chat left open in one test would keep the next test's conversation clicks
        // from opening a chat.
        MsgFragment.chatIsDest = true;
    }

    /** Logs in, logs the IM stand-in in again from the stored keys (it keeps state across tests), opens 消息. */
    static ActivityController<MainActivity> openMsg(String mobile) throws Exception {
        login(mobile);
        // onError leaves the flag false, so a failed IM login means the wait never succeeds.
        final boolean[] in = {false};
        TimUtils.timReLogin(RuntimeEnvironment.getApplication(), new TimUtils.LoginCallBack() {
            public void onSuccess() {
                in[0] = true;
            }

            public void onError() {
            }
        });
        waitFor(() -> in[0]);
        // setup() takes the activity through create, start and resume before the messages tab is
        // clicked.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get().findViewById(R.id.main_tab_msg));
        return c;
    }

    /** Lays the list out tall enough for every row (and a load-more footer) to be bound. */
    public static void lay(View rv) {
        // An exact 320 by 5000 measure followed by layout gives every row room, so RecyclerView
        // binds them all as children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 5000);
    }

    static String txt(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no child has that title, which the delete and block test uses to show that
     * a row is gone.
     */
    private static View row(RecyclerView rv, String title) {
        lay(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (title.equals(txt(rv.getChildAt(i), R.id.msg_con_til_tv))) return rv.getChildAt(i);
        }
        return null;
    }

    private static RecyclerView list(MainActivity a, int rows) throws Exception {
        RecyclerView rv = a.findViewById(R.id.msg_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    @Test
    public void conversationsOpenOneChatAtATime() throws Exception {
        MainActivity a = openMsg("13800000001").get();
        RecyclerView rv = list(a, 3);
        assertEquals("你好，想请教下小区停车的事", txt(row(rv, "王晓"), R.id.msg_con_con_tv));
        assertEquals("1", txt(row(rv, "王晓"), COUNT));

        // The click starts ChatActivity with a ChatInfo under "chat_info_vo" for the C2C peer
        // 1000003, and it hides that row's badge.
        click(row(rv, "王晓").findViewById(R.id.msg_con_cl));
        Intent chat = nextStarted(a);
        assertStarted(ChatActivity.class, chat);
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chat_info_vo");
        assertEquals("1000003", info.getId());
        assertEquals(TIMConversationType.C2C, info.getType());
        assertEquals(View.GONE, row(rv, "王晓").findViewById(COUNT).getVisibility());

        // No ChatActivity exists yet, but the earlier click already blocks a second chat, so
        // nothing starts; building and destroying a ChatActivity from the same intent then frees
        // the next click.
        click(row(rv, "西湖邻居群").findViewById(R.id.msg_con_cl));
        assertNull(nextStarted(a));
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        assertEquals("王晓", text(c.get(), R.id.title));
        c.pause().stop().destroy();
        // the chat marked its conversation read on the server, so a rebuild keeps the badge hidden
        server.imSend("1000005", "Group", "3000002", "晚上见");
        // The new group message raises that conversation's badge to 3 while the opened chat's
        // badge stays hidden.
        waitFor(() -> "3".equals(txt(row(rv, "西湖邻居群"), COUNT)));
        assertEquals(View.GONE, row(rv, "王晓").findViewById(COUNT).getVisibility());
        click(row(rv, "西湖邻居群").findViewById(R.id.msg_con_cl));
        Intent group = nextStarted(a);
        assertStarted(ChatGroupActivity.class, group);
        assertEquals("西湖邻居群", ((ChatInfo) group.getSerializableExtra("chat_info_vo")).getChatName());
    }

    @Test
    public void badgeHiddenAtZeroCountUpTo99ThenPlusSystemLeftOut() throws Exception {
        // The conversation whose last message is the user's own shows no badge; 98 new messages on
        // top of the 1 already unread show "99", and 120 unread show "99+" with the newest text as
        // the preview.
        server.imSend("1000001", "C2C", "1000004", "在吗");
        for (int i = 0; i < 120; i++) server.imSend("1000005", "C2C", "1000001", "花" + i);
        for (int i = 0; i < 98; i++) server.imSend("1000003", "C2C", "1000001", "车" + i);
        RecyclerView rv = list(openMsg("13800000001").get(), 5);
        assertEquals(View.GONE, row(rv, "赵一鸣").findViewById(COUNT).getVisibility());
        assertEquals("在吗", txt(row(rv, "赵一鸣"), R.id.msg_con_con_tv));
        assertEquals("99", txt(row(rv, "王晓"), COUNT));
        assertEquals("99+", txt(row(rv, "刘芳"), COUNT));
        assertEquals("花119", txt(row(rv, "刘芳"), R.id.msg_con_con_tv));
    }

    @Test
    public void swipeMenuDeletesTheConversationAndBlocksAfterConfirm() throws Exception {
        RecyclerView rv = list(openMsg("13800000001").get(), 3);
        // Delete removes the row at once; block asks first and confirms with a toast.
        click(row(rv, "王晓").findViewById(R.id.iv_del));
        assertNull(row(rv, "王晓"));

        click(row(rv, "陈大山").findViewById(R.id.iv_lahei));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("拉黑对方后,对方无法向您发送任何消息", txt(d.getWindow().getDecorView(), R.id.popup_msg_tv));
        click(d.findViewById(R.id.popup_comit_tv));
        waitFor(() -> "已拉黑".equals(toast()));

        // new messages rebuild the list: the deleted and the blocked conversation stay away
        server.imSend("1000002", "C2C", "1000001", "拉黑了吗");
        server.imSend("1000005", "C2C", "1000001", "你好");
        waitFor(() -> row(rv, "刘芳") != null);
        assertNull(row(rv, "王晓"));
        assertNull(row(rv, "陈大山"));
    }

    @Test
    public void pushStateFollowsVisibilityAndIsResentUntilTheServerAgrees() throws Exception {
        MainActivity a = openMsg("13800000001").get();
        // Showing the conversation list sets pushState to "0" on the server; with the token
        // expired, leaving for the notice tab fails, and after the token is restored one second of
        // idling sends the "1" again until it is accepted.
        waitFor(() -> "0".equals(server.userValue("1000001", "pushState")));
        Context app = RuntimeEnvironment.getApplication();
        Object token = SPUtils.get(app, "accessToken", "");
        SPUtils.put(app, "accessToken", "expired");
        click(a.findViewById(R.id.msg_tab_notice));
        waitFor(() -> "请先登录".equals(toast()));
        SPUtils.put(app, "accessToken", token);
        assertEquals("0", server.userValue("1000001", "pushState"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "1".equals(server.userValue("1000001", "pushState")));

        // With system notifications off, coming back to the list still sets "0" and shows a popup
        // whose confirm opens the app's notification settings.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        click(a.findViewById(R.id.msg_tab_msg));
        waitFor(() -> "0".equals(server.userValue("1000001", "pushState")));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("接收通知需要打开系统通知栏", txt(d.getWindow().getDecorView(), R.id.popup_msg_tv));
        click(d.findViewById(R.id.popup_comit_tv));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted(a).getAction());

        click(a.findViewById(R.id.main_tab_home));
        // Leaving for the home tab sets pushState back to "1".
        waitFor(() -> "1".equals(server.userValue("1000001", "pushState")));
    }

    @Test
    public void leavingRemovesTheMessageListenerAndTheDelayedRebuildFindsNoViews() throws Exception {
        ActivityController<MainActivity> c = openMsg("13800000001");
        list(c.get(), 3);
        // The private listeners list of TIMManager is read by reflection; destroying the activity
        // must remove exactly one listener, and idling two seconds afterwards runs the delayed
        // rebuild without views, which must not throw.
        Field f = TIMManager.class.getDeclaredField("listeners");
        f.setAccessible(true);
        List<?> listeners = (List<?>) f.get(TIMManager.getInstance());
        int n = listeners.size();
        c.pause().stop().destroy();
        assertEquals(n - 1, listeners.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void noConversationsShowTheEmptyView() throws Exception {
        // A user with no conversations sees fan_zanwu_cl instead of the list.
        MainActivity a = openMsg("13800000099").get();
        waitFor(() -> a.findViewById(R.id.fan_zanwu_cl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.msg_rv).getVisibility());
    }
}
