/*
 * Tests the stall tab of MainActivity. It covers the grid loaded from the server's stalls list,
 * reloads from pull-to-refresh and a RefresVo event, paging to the end of the list, failed
 * replies, and the go-run button's answer for each seeded user. It also covers the rules popup and
 * guide page and the login gate. Field a holds the MainActivity that open or main created, and
 * adapter and reshow read it, so open must run first. reloads empties the adapter before its
 * trigger, so its wait can only pass once fresh data has arrived.
 */
package com.garvorix.siyang.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.MainActivity;
import com.garvorix.siyang.activity.home.shop.ChuTSaleGoodListActivity;
import com.garvorix.siyang.activity.home.shop.GuidWebActivity;
import com.garvorix.siyang.activity.home.shop.TanweiDtlActivity;
import com.garvorix.siyang.control.SiYangLoginActivity;
import com.garvorix.siyang.model.RefresVo;
import com.garvorix.siyang.model.response.ShopHeadVo;
import com.google.gson.JsonParser;
import com.linling.mylibrary.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static com.garvorix.siyang.fragment.message.MsgFragmentTest.lay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ShopFragment2Test extends AppTest {
    /**
     * Set by open, or directly by a test, before adapter, titles or reshow use it.
     */
    private MainActivity a;

    /** Logs the mobile in, opens the 摆摊 tab and waits for the grid. */
    private StallAdapter open(String mobile) throws Exception {
        login(mobile);
        a = main();
        click(a.findViewById(R.id.main_tab_shop));
        StallAdapter ad = adapter();
        // Waits for the first page of the grid.
        waitFor(() -> ad.getData().size() > 0);
        return ad;
    }

    private StallAdapter adapter() {
        return (StallAdapter) ((RecyclerView) a.findViewById(R.id.shop_rv)).getAdapter();
    }

    private List<String> titles() {
        List<String> l = new ArrayList<>();
        for (ShopHeadVo v : adapter().getData()) l.add(v.getShareTitle());
        return l;
    }

    /** Empties the grid, runs the trigger and waits until the server's list is back. */
    private void reloads(Runnable trigger) throws Exception {
        // Emptying the grid first means the wait below only passes on data the trigger brought.
        adapter().setNewData(null);
        trigger.run();
        waitFor(() -> adapter().getData().size() > 0);
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only a dialog that is still showing
        // counts.
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void gridFromServerRefreshesAndOpensStall() throws Exception {
        open("13800000003");
        RecyclerView rv = a.findViewById(R.id.shop_rv);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // The grid holds the three seeded stalls in the order the server returned them.
        assertEquals("[小溪的手作饰品摊, 一鸣二手书摊, 社区便民水果摊]", titles().toString());
        ImageView baitan = a.findViewById(R.id.iv_baitan);
        assertEquals(R.mipmap.ic_my_stall, shadowOf(baitan.getDrawable()).getCreatedFromResId());

        // A measure and layout create the view holders that findViewHolderForAdapterPosition
        // needs.
        rv.measure(320, 400);
        rv.layout(0, 0, 320, 400);
        // Position 1 is the second stall, so its title is the one passed to the detail screen.
        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.con_shop));
        Intent next = nextStarted(a);
        assertStarted(TanweiDtlActivity.class, next);
        assertEquals("一鸣二手书摊", ((ShopHeadVo) next.getSerializableExtra("ShopHeadVo")).getShareTitle());

        SwipeRefreshLayout srl = a.findViewById(R.id.srl);
        // The refresh listener is private, so it is read by reflection and called the way a pull
        // would call it.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) f.get(srl);
        // The spinner is set on first, so the check below shows that the reply turns it off.
        srl.setRefreshing(true);
        reloads(pull::onRefresh);
        assertFalse(srl.isRefreshing());
        // A RefresVo posted on the default EventBus also reloads the grid, with the same three
        // stalls.
        reloads(() -> EventBus.getDefault().post(new RefresVo()));
        assertEquals(3, adapter().getData().size());
    }

    /** Shows another tab, then 摆摊 again, which reloads page 1 under the spinner. */
    private void reshow() {
        // The home tab is shown in between, so tapping the stall tab counts as showing it again.
        click(a.findViewById(R.id.main_tab_home));
        click(a.findViewById(R.id.main_tab_shop));
    }

    @Test
    public void gridEndAppendsTheNextPageAndFailedRepliesStopTheSpinner() throws Exception {
        // Adds ten running stalls, so the server holds 13 in all: the 3 seeded and the 10 added.
        for (int i = 0; i < 10; i++) server.table("stalls").add(new JsonParser().parse("{\"shareTitle\":\"摊" + i + "\",\"running\":\"1\"}"));
        StallAdapter ad = open("13800000003");
        RecyclerView rv = a.findViewById(R.id.shop_rv);
        // Calling lay on each poll lets the grid reach its end and append the next page, until all
        // 13 are there.
        waitFor(() -> { lay(rv); return ad.getItemCount() == 13; });
        // 13 different titles means the appended page repeats none of the first page.
        assertEquals(13, new HashSet<>(titles()).size());

        SwipeRefreshLayout srl = a.findViewById(R.id.srl);
        // The next list request gets code "0" with a message, which is shown as a toast, and the
        // spinner stops.
        server.failNext("buyAndSellGood/list", "0", "系统繁忙");
        reshow();
        waitFor(() -> "系统繁忙".equals(toast()));
        assertFalse(srl.isRefreshing());
        reshow();
        // The next reshow reloads page 1: ten stalls plus the load-more item make 11.
        waitFor(() -> ad.getItemCount() == 11);
        server.stop();
        // With the server stopped, the next-page request fails: the load-more item goes, leaving
        // the 10 stalls, and the spinner is off.
        waitFor(() -> { lay(rv); return ad.getItemCount() == 10 && !srl.isRefreshing(); });
    }

    @Test
    public void aReplyAfterLeavingIsDropped() throws Exception {
        login("13800000003");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab's request is made and the activity destroyed while the test holds the server's
        // lock, so the reply comes only after the screen is gone; the test passes if settle raises
        // nothing.
        synchronized (server) {
            click(c.get().findViewById(R.id.main_tab_shop));
            c.pause().stop().destroy();
        }
        settle(10);
    }

    @Test
    public void goRunWithoutStallOffersToBuyOne() throws Exception {
        open("13800000003");
        click(a.findViewById(R.id.iv_baitan));
        waitFor(() -> dialog() != null);
        Dialog d = dialog();
        // This user has no stall, so go-run offers to buy one.
        assertEquals("参与摆摊需先购买摊位", ((TextView) d.findViewById(R.id.popup_msg_tv)).getText().toString());
        // Confirming closes the dialog and opens the list where stalls are bought.
        click(d.findViewById(R.id.popup_comit_tv));
        assertFalse(d.isShowing());
        assertStarted(ChuTSaleGoodListActivity.class, nextStarted(a));
    }

    @Test
    public void goRunStartsStallThenSaysItRuns() throws Exception {
        open("13800000002");
        // This user's stall is not running yet, so it is absent from the grid.
        assertFalse(titles().contains("大山手工皂"));
        click(a.findViewById(R.id.iv_baitan));
        waitFor(() -> titles().contains("大山手工皂"));
        assertEquals("摆摊成功", toast());

        // A second tap answers that the stall is already running, and the reload still holds 4
        // stalls: the 3 seeded plus this one.
        reloads(() -> click(a.findViewById(R.id.iv_baitan)));
        assertEquals("您已在摆摊中", toast());
        assertEquals(4, adapter().getData().size());
        assertNull(dialog());
    }

    @Test
    public void goRunOtherCodeShowsBodyMessage() throws Exception {
        open("13800000005");
        click(a.findViewById(R.id.iv_baitan));
        // For any other answer the server's message is shown as a toast, and no dialog or screen
        // follows.
        waitFor(() -> "您的摊位已被下架".equals(toast()));
        assertNull(dialog());
        assertNull(nextStarted(a));
    }

    @Test
    public void rulesPopupAndGuidePage() throws Exception {
        open("13800000001");
        click(a.findViewById(R.id.iv_rule));
        Dialog d = dialog();
        click(d.findViewById(R.id.popup_close_tv));
        assertFalse(d.isShowing());

        click(a.findViewById(R.id.iv_guide));
        Intent[] next = new Intent[1];
        // The guide page is started after a delay, so the started intent is polled.
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        assertStarted(GuidWebActivity.class, next[0]);
        GuidWebActivity g = start(GuidWebActivity.class, next[0]);
        assertEquals("新手引导", text(g, R.id.title));
        // The web view is the first child of the guide screen's content frame.
        WebView web = (WebView) ((FrameLayout) g.findViewById(R.id.plain_content)).getChildAt(0);
        assertEquals(server.base() + "web/guide", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void gateWhileLoggedOut() throws Exception {
        a = main();
        click(a.findViewById(R.id.main_tab_shop));
        assertStarted(SiYangLoginActivity.class, nextStarted(a));
        // When logged out the tab only opens login; the stall fragment is never added.
        for (Object f : a.getSupportFragmentManager().getFragments()) assertFalse(f instanceof ShopFragment2);

        open("13800000003");
        // With an empty token the screen sends the user to login itself, without asking the
        // server.
        SPUtils.put(a, "accessToken", "");
        click(a.findViewById(R.id.iv_baitan));
        assertStarted(SiYangLoginActivity.class, nextStarted(a));

        // A token the server no longer knows: its message is shown.
        SPUtils.put(a, "accessToken", "gone");
        click(a.findViewById(R.id.iv_baitan));
        waitFor(() -> "请先登录".equals(toast()));
    }
}
