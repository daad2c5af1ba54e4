/*
 * Covers the four lists under the 消息 tab (notices, comments, likes, fans) and the standalone fan
 * and like screens. tab() logs in through MsgFragmentTest.openMsg, clicks a tab and keeps the
 * controller in ctl, which assertProfile and the pause/resume reloads use later. list() and find()
 * search the fragment tree, including child fragment managers, for the page's RecyclerView and
 * wait for its item count. at() and paged() lay the list out 5000 px tall so that every row binds,
 * along with any load-more footer; binding the footer is what fetches the next page.
 */
package com.garvorix.siyang.fragment.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.MainActivity;
import com.garvorix.siyang.activity.home.msg.FanListActivity;
import com.garvorix.siyang.activity.home.msg.SysChageListActivity;
import com.garvorix.siyang.activity.home.msg.SysMsgListActivity;
import com.garvorix.siyang.activity.home.msg.ZanListActivity;
import com.garvorix.siyang.activity.home.person.OtherPerInfoActivity;
import com.garvorix.siyang.model.response.CommVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.google.gson.JsonParser;
import com.linling.mylibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import static com.garvorix.siyang.fragment.message.MsgFragmentTest.lay;
import static com.garvorix.siyang.fragment.message.MsgFragmentTest.openMsg;
import static com.garvorix.siyang.fragment.message.MsgFragmentTest.txt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

public class MessageListsTest extends AppTest {
    /**
     * Set by tab() or directly by a test; assertProfile and the pause().resume() calls read it, so
     * it must be set before they run.
     */
    private ActivityController<MainActivity> ctl;

    /** Opens a tab of 消息 as user 1000001 and returns its list once it holds `rows` items. */
    private RecyclerView tab(int tab, Class<? extends Fragment> page, int list, int rows) throws Exception {
        ctl = openMsg("13800000001");
        click(ctl.get().findViewById(tab));
        return list(ctl.get(), page, list, rows);
    }

    /**
     * The one-element array lets the lambda keep what it found; the lookup runs again on every
     * poll because the fragment and its view may not exist yet, and && skips getAdapter while the
     * result is null.
     */
    private static RecyclerView list(FragmentActivity a, Class<? extends Fragment> page, int list, int rows) throws Exception {
        RecyclerView[] rv = {null};
        waitFor(() -> (rv[0] = find(a.getSupportFragmentManager().getFragments(), page, list)) != null
                && rv[0].getAdapter().getItemCount() == rows);
        return rv[0];
    }

    /**
     * Depth-first search: the first fragment of the class ends the search, even if its view has no
     * view with that id, in which case the result is null.
     */
    private static RecyclerView find(List<Fragment> fragments, Class<? extends Fragment> page, int list) {
        for (Fragment f : fragments) {
            if (page.isInstance(f)) return f.getView().findViewById(list);
            RecyclerView rv = find(f.getChildFragmentManager().getFragments(), page, list);
            if (rv != null) return rv;
        }
        return null;
    }

    /**
     * Laying out first binds the holder at i; with a height of 5000 every row in these tests is
     * bound.
     */
    private static View at(RecyclerView rv, int i) {
        lay(rv);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Lays `rv` out until it holds `rows` items, `old` not among them, and no load-more footer. */
    private static void paged(RecyclerView rv, int rows, Object old) throws Exception {
        // An item count equal to the data size means no footer row is left; in the paging test,
        // for example, the list shows 11 items while a next page remains, and 13 data rows with 13
        // items once the count is reached.
        BaseQuickAdapter<?> ad = (BaseQuickAdapter<?>) rv.getAdapter();
        waitFor(() -> {
            lay(rv);
            // The old first element must be gone, which proves the reload replaced the list
            // instead of appending to it; with old null, contains(null) is false for a list
            // without nulls.
            return ad.getData().size() == rows && ad.getItemCount() == rows && !ad.getData().contains(old);
        });
    }

    private void assertProfile(String userId) {
        Intent i = nextStarted(ctl.get());
        assertStarted(OtherPerInfoActivity.class, i);
        assertEquals(userId, i.getStringExtra("userId"));
    }

    @Test
    public void noticeRowsClearTheirBadgeAndOpenTheirScreens() throws Exception {
        // Two notices are shown, and the first carries badge "1"; its click hides the badge and
        // starts SysMsgListActivity, while the second row opens SysChageListActivity.
        RecyclerView rv = tab(R.id.msg_tab_notice, NoticeFragment.class, R.id.rv_notice, 2);
        MainActivity a = ctl.get();
        assertEquals("系统通知", txt(at(rv, 0), R.id.msg_con_til_tv));
        assertEquals("您的摊位已通过审核", txt(at(rv, 0), R.id.msg_con_con_tv));
        assertEquals("1", txt(at(rv, 0), R.id.msg_con_count_tv));
        assertEquals("充值成功：100金币", txt(at(rv, 1), R.id.msg_con_con_tv));
        click(at(rv, 0).findViewById(R.id.msg_con_cl));
        assertStarted(SysMsgListActivity.class, nextStarted(a));
        assertEquals(View.GONE, at(rv, 0).findViewById(R.id.msg_con_count_tv).getVisibility());
        click(at(rv, 1).findViewById(R.id.msg_con_cl));
        assertStarted(SysChageListActivity.class, nextStarted(a));

        // With an expired token the reload on resume is refused with "请先登录", and the list keeps
        // its 2 rows.
        SPUtils.put(a, "accessToken", "expired");
        ctl.pause().resume();
        waitFor(() -> "请先登录".equals(toast()));
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void commentsOpenTheProfileAndTheReplyPopupSendsTheReply() throws Exception {
        RecyclerView rv = tab(R.id.msg_tab_comm, CommonListFragment.class, R.id.zan_rv, 3);
        assertEquals("王晓", txt(at(rv, 0), R.id.comm_name_tv));
        assertEquals("我也想去", txt(at(rv, 0), R.id.comm_content_tv));
        // The avatar opens the profile of the comment's author, 1000003.
        click(at(rv, 0).findViewById(R.id.fan_dtl_photo_iv));
        assertProfile("1000003");

        // A click on the row opens the reply popup, whose hint names the author being answered.
        click(at(rv, 0).findViewById(R.id.msg_con_cl));
        Dialog d = ShadowDialog.getLatestDialog();
        // the popup's row, 发送 included, fits in the width the window gives it
        View row = (View) d.findViewById(R.id.popup_send_tv).getParent();
        assertTrue(row.getWidth() <= ((View) row.getParent()).getWidth());
        EditText input = d.findViewById(R.id.popup_comm_et);
        assertEquals("回复 王晓", input.getHint().toString());
        input.setText("谢谢");
        click(d.findViewById(R.id.popup_send_tv));
        waitFor(() -> "回复成功".equals(toast()));

        // The reload finds 4 comments, newest first: the reply is on top, under the logged-in
        // user's name.
        ctl.pause().resume();
        RecyclerView again = list(ctl.get(), CommonListFragment.class, R.id.zan_rv, 4);
        assertEquals("谢谢", txt(at(again, 0), R.id.comm_content_tv));
        assertEquals("林小溪", txt(at(again, 0), R.id.comm_name_tv));
    }

    @Test
    public void pagingStopsAtTheCount() throws Exception {
        // The 10 comments are posted through the app's own HttpUtils so that the server stores
        // them; only successes are counted, so the wait ends only after all 10 were saved.
        ctl = openMsg("13800000001");
        int[] saved = {0};
        for (int i = 0; i < 10; i++) {
            Map<String, Object> m = new HashMap<>();
            m.put("actionId", "p1");
            m.put("content", "评论" + i);
            HttpUtils.okPost(ctl.get(), Constants.URL_USERACTIONCOMMENT_SAVETEXT, m, new HttpUtils.OnPostCall() {
                public void onSuccess(String res, Call call, Response response) {
                    saved[0]++;
                }

                public void onError(Call call, Response response, Exception e) {
                }
            });
        }
        waitFor(() -> saved[0] == 10);
        click(ctl.get().findViewById(R.id.msg_tab_comm));
        // With the 3 comments already stored there are 13; the first page shows 11 items, and the
        // laid-out footer loads the rest.
        RecyclerView rv = list(ctl.get(), CommonListFragment.class, R.id.zan_rv, 11);
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) rv.getAdapter();
        waitFor(() -> {
            lay(rv);
            return adapter.getData().size() == 13 && adapter.getItemCount() == 13;
        });
        // Ten more rounds of layout, idling and 20 ms sleeps give any further load-more a chance
        // to fire; the count must stay 13, and the last row must be the oldest stored comment.
        for (int i = 0; i < 10; i++) {
            lay(rv);
            idle();
            Thread.sleep(20);
        }
        assertEquals(13, adapter.getItemCount());
        assertEquals("明天去试试", ((CommVo) adapter.getData().get(12)).getContent());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void resumeStartsAgainFromPageOneAndAFailedPageEndsItsRound() throws Exception {
        // Seeds 10 comments, 10 follows and 8 likes from 1000004, so each list holds 13: 3+10
        // comments, 3+10 fans and 5+8 likes, which is more than one page each.
        for (int i = 0; i < 10; i++) {
            server.table("comments").add(new JsonParser().parse("{\"userId\":\"1000004\",\"actionId\":\"p1\",\"content\":\"好\",\"createTime\":\"2024-01-01\"}"));
            server.table("follows").add(new JsonParser().parse("{\"userId\":\"1000004\",\"beiUserId\":\"1000001\"}"));
            if (i < 8) server.table("likes").add(new JsonParser().parse("{\"userId\":\"1000004\",\"actionId\":\"p1\",\"createTime\":\"2024-01-01\"}"));
        }
        ctl = openMsg("13800000001");
        // Index i matches across the parallel arrays: tab button, list id and fragment class.
        int[] tabs = {R.id.msg_tab_comm, R.id.msg_tab_zan, R.id.msg_tab_fan}, ids = {R.id.zan_rv, R.id.zan_rv, R.id.fan_rv};
        Class<? extends Fragment>[] pages = new Class[]{CommonListFragment.class, ZanListFragment.class, FanListFragment.class};
        RecyclerView[] rv = new RecyclerView[3];
        Object[] old = new Object[3];
        for (int i = 0; i < 3; i++) {
            click(ctl.get().findViewById(tabs[i]));
            paged(rv[i] = list(ctl.get(), pages[i], ids[i], 11), 13, null);
            // The first row of each list is kept to prove later that a reload replaced it.
            old[i] = ((BaseQuickAdapter<?>) rv[i].getAdapter()).getData().get(0);
        }
        // Resuming reloads all three lists from page one, and each must reach 13 again without its
        // old first element.
        ctl.pause().resume();
        for (int i = 0; i < 3; i++) paged(rv[i], 13, old[i]);

        // After the second resume, each list gets its first page (11 items) and then the server
        // stops, so page two fails; the round then ends with the footer gone and 10 items.
        ctl.pause().resume();
        for (int i = 0; i < 3; i++) list(ctl.get(), pages[i], ids[i], 11);
        server.stop();
        for (RecyclerView r : rv) waitFor(() -> { lay(r); return r.getAdapter().getItemCount() == 10; });
    }

    @Test
    public void repliesAfterLeavingAreDropped() throws Exception {
        ctl = openMsg("13800000001");
        // The clicks and the teardown run while the server's monitor is held, so code that locks
        // the same object waits until the activity is destroyed; settle then lets those late
        // replies arrive, and the test passes as long as nothing throws.
        synchronized (server) {
            for (int tab : new int[]{R.id.msg_tab_notice, R.id.msg_tab_comm, R.id.msg_tab_zan, R.id.msg_tab_fan}) click(ctl.get().findViewById(tab));
            ctl.pause().stop().destroy();
        }
        settle(10);
    }

    @Test
    public void likesOpenTheProfile() throws Exception {
        // Five likes are shown, and a row click opens the liker's profile, 1000005.
        RecyclerView rv = tab(R.id.msg_tab_zan, ZanListFragment.class, R.id.zan_rv, 5);
        assertEquals("刘芳", txt(at(rv, 0), R.id.zan_name_tv));
        assertEquals("2024-05-10 11:20:00", txt(at(rv, 0), R.id.zan_time_tv));
        click(at(rv, 0).findViewById(R.id.msg_con_cl));
        assertProfile("1000005");
    }

    @Test
    public void fansFollowBackAtOnceUnfollowAfterConfirmAndFlipOnlyWhenTheServerAgrees() throws Exception {
        // Following back happens at once, with no dialog; unfollowing needs the confirm button,
        // and cancel leaves the button as it was.
        RecyclerView rv = tab(R.id.msg_tab_fan, FanListFragment.class, R.id.fan_rv, 3);
        assertEquals("回关", txt(at(rv, 0), R.id.fan_dtl_follow_btn));
        click(at(rv, 0).findViewById(R.id.fan_dtl_follow_btn));
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> "已互关".equals(txt(at(rv, 0), R.id.fan_dtl_follow_btn)));

        assertEquals("已互关", txt(at(rv, 2), R.id.fan_dtl_follow_btn));
        click(at(rv, 2).findViewById(R.id.fan_dtl_follow_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.popup_cancel_tv));
        click(at(rv, 2).findViewById(R.id.fan_dtl_follow_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.popup_comit_tv));
        waitFor(() -> "回关".equals(txt(at(rv, 2), R.id.fan_dtl_follow_btn)));

        // With an expired token the follow is refused and the button keeps "回关", so the label
        // changes only after the server accepts; the saved token is put back so that the later
        // reload works.
        Context app = RuntimeEnvironment.getApplication();
        Object token = SPUtils.get(app, "accessToken", "");
        SPUtils.put(app, "accessToken", "expired");
        click(at(rv, 1).findViewById(R.id.fan_dtl_follow_btn));
        waitFor(() -> "请先登录".equals(toast()));
        assertEquals("回关", txt(at(rv, 1), R.id.fan_dtl_follow_btn));
        SPUtils.put(app, "accessToken", token);

        // The reload on resume shows the server's state, which agrees with both earlier changes.
        ctl.pause().resume();
        waitFor(() -> "已互关".equals(txt(at(rv, 0), R.id.fan_dtl_follow_btn)) && "回关".equals(txt(at(rv, 2), R.id.fan_dtl_follow_btn)));
        click(at(rv, 1).findViewById(R.id.msg_con_cl));
        assertProfile("1000003");
    }

    @Test
    public void fanAndLikeScreensShowTheSameLists() throws Exception {
        login("13800000001");
        // The standalone screens host the same fragments, so their first rows match the tab lists.
        FanListActivity fans = start(FanListActivity.class);
        assertEquals("粉丝", text(fans, R.id.title));
        assertEquals("刘芳", txt(at(list(fans, FanListFragment.class, R.id.fan_rv, 3), 0), R.id.fan_name_tv));
        ZanListActivity zans = start(ZanListActivity.class);
        assertEquals("刘芳", txt(at(list(zans, ZanListFragment.class, R.id.zan_rv, 5), 0), R.id.zan_name_tv));
    }
}
