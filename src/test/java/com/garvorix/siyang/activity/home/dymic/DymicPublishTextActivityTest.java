/*
 * Tests the text posting screen together with its city picker, its distance and age popups, its
 * location handling and the home feed it posts to. The static helpers are shared with the video
 * posting test. device sets the emulated location, clickRow taps into a picker list and pick
 * drives the two-wheel popup. feedTop reads the newest feed post, and closedScreenGetsNoFix checks
 * that a destroyed screen's address no longer changes. device must run before a screen starts, or
 * that screen cannot read its fix.
 */
package com.garvorix.siyang.activity.home.dymic;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.BaseApplication;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.MainActivity;
import com.garvorix.siyang.adapter.DymicAdapter;
import com.garvorix.siyang.model.response.DymicVo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DymicPublishTextActivityTest extends AppTest {

    /** Grants location and sets the device's last known place (null: none). */
    static void device(Double lat, Double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A null latitude leaves the last known location null, so the screen finds no fix. lng is
        // read only when lat is set.
        Location l = null;
        if (lat != null) {
            l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setTime(System.currentTimeMillis());
        }
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Opens the screen at one place and closes it: a later fix elsewhere must not reach it. */
    static void closedScreenGetsNoFix(Class<? extends Activity> cls) {
        device(31.2, 121.4);
        // setup runs the screen through create, start and resume, so the screen reads the first
        // fix before the first assertion.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls).setup();
        idle();
        assertEquals("31.2,121.4", text(c.get(), R.id.publish_dtl_addr_tv));
        c.pause().stop().destroy();
        // Moves the device and starts the application's location service by hand, so that a new
        // fix is delivered after the screen is destroyed.
        device(22.5, 114.1);
        BaseApplication.getContext().locationService.start();
        idle();
        assertEquals("31.2,121.4", text(c.get(), R.id.publish_dtl_addr_tv));
    }

    /** Taps a child view of the first row of the list a TitleActivity shows, once the list has rows; returns the row. */
    static View clickRow(Activity a, int id) throws Exception {
        RecyclerView rv = (RecyclerView) ((ViewGroup) a.findViewById(R.id.plain_content)).getChildAt(0);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Measures and lays out the list at a fixed 320 by 470 so that position 0 has a view
        // holder. findViewHolderForAdapterPosition returns null for a row that was never laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 470);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        click(row.findViewById(id));
        return row;
    }

    /** Picks the popup's wheels and confirms; returns the popup. */
    static Dialog pick(int first, int second) {
        // Works on the most recent dialog, so the wheel popup must be the last dialog shown.
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.popup_pick1)).setValue(first);
        ((NumberPicker) d.findViewById(R.id.popup_pick2)).setValue(second);
        // The popup stays open when the screen refuses the values, which is why it is returned for
        // isShowing checks.
        click(d.findViewById(R.id.popup_ok_tv));
        return d;
    }

    /** The newest post of a home feed page (1 同城, 2 动态) of a freshly started main screen. */
    static DymicVo feedTop(int page) throws Exception {
        MainActivity m = main();
        // Page 2 needs no tap before it is read. Only page 1 gets a tap on its label.
        if (page == 1) click(m.findViewById(R.id.mIconText1));
        Fragment home = m.getSupportFragmentManager().getFragments().get(0);
        // A one-element array carries the adapter out of the lambda, because a lambda can capture
        // only effectively final locals.
        DymicAdapter[] ad = new DymicAdapter[1];
        waitFor(() -> {
            // Each pass rescans the child fragments and keeps the adapter of the visible one. The
            // wait ends once that adapter holds at least one post.
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f.isVisible()) ad[0] = (DymicAdapter) ((RecyclerView) f.getView().findViewById(R.id.list_rv)).getAdapter();
            }
            return ad[0] != null && !ad[0].getData().isEmpty();
        });
        return ad[0].getData().get(0);
    }

    @Test
    public void publishesWithLocationTopicAndRangesAndShowsInTheNearFeed() throws Exception {
        login("13800000001");
        device(39.9, 116.4);
        DymicPublishTextActivity a = start(DymicPublishTextActivity.class);
        assertEquals("39.9,116.4", text(a, R.id.publish_dtl_addr_tv));
        assertFalse(a.findViewById(R.id.publish_btn).isEnabled());
        type(a, R.id.content_et, "胡同口的早点摊开张了");
        // The ten typed characters show as 10 against a limit of 200, and the publish button turns
        // on.
        assertEquals("10/200", text(a, R.id.limit_tv));
        assertTrue(a.findViewById(R.id.publish_btn).isEnabled());

        click(a.findViewById(R.id.publish_city_tv));
        CityListActivity city = start(CityListActivity.class, nextStarted(a));
        View town = clickRow(city, R.id.town_cl);
        // Tapping a row sends the town's name back and finishes the picker.
        assertTrue(city.isFinishing());
        // the picker's rows carry no follow button
        assertEquals(View.GONE, town.findViewById(R.id.town_foll_ib).getVisibility());
        assertEquals("西湖小镇", text(a, R.id.publish_city_tv));

        click(a.findViewById(R.id.publish_dtl_distance_right_iv));
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirming the distance popup without moving it gives 50 km. This is later sent as
        // distanceStart 0 and distanceEnd 50000.
        click(d.findViewById(R.id.popup_ok_tv));
        assertEquals("50及50km以内", text(a, R.id.publish_dtl_distance_tv));

        click(a.findViewById(R.id.publish_dtl_age_right_iv));
        // A start age of 30 above an end age of 20 is refused: the popup stays open, a toast
        // explains why, and the age field stays empty.
        d = pick(30, 20);
        assertTrue(d.isShowing());
        assertEquals("开始年龄不能大于结束年龄", toast());
        assertEquals("", text(a, R.id.publish_dtl_age_tv));
        assertFalse(pick(20, 30).isShowing());
        assertEquals("20岁 — 30岁", text(a, R.id.publish_dtl_age_tv));

        click(a.findViewById(R.id.publish_btn));
        waitFor(a::isFinishing);
        assertEquals("发布成功", toast());
        JsonObject p = server.lastPost();
        // Joins the posted topic, coordinates, distance bounds and age bounds into one string, so
        // a single mismatch shows all the values.
        assertEquals("t1 39.9 116.4 0 50000 20 30", String.join(" ", p.get("topicId").getAsString(), p.get("lat").getAsString(),
                p.get("lng").getAsString(), p.get("distanceStart").getAsString(), p.get("distanceEnd").getAsString(),
                p.get("ageStart").getAsString(), p.get("ageEnd").getAsString()));
        // The new post must be first on the 同城 page of a fresh main screen.
        assertEquals("胡同口的早点摊开张了", feedTop(1).getContent());
    }

    @Test
    public void refusesEmptyTextShowsServerRefusalAndSendsOnlyWhatIsSet() throws Exception {
        DymicPublishTextActivity a = start(DymicPublishTextActivity.class);
        click(a.findViewById(R.id.publish_btn));
        assertEquals("请输入动态内容", toast());
        type(a, R.id.content_et, "只有文字");
        click(a.findViewById(R.id.publish_dtl_distance_right_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.popup_ok_tv));
        // A second tap on the distance arrow clears the chosen range and leaves the field empty.
        click(a.findViewById(R.id.publish_dtl_distance_right_iv));
        assertEquals("", text(a, R.id.publish_dtl_distance_tv));

        click(a.findViewById(R.id.publish_btn));
        // No login has been made in this test, so the server refuses the post and the screen stays
        // open.
        waitFor(() -> "请先登录".equals(toast()));
        assertFalse(a.isFinishing());

        login("13800000002");
        click(a.findViewById(R.id.publish_btn));
        waitFor(a::isFinishing);
        JsonObject p = server.lastPost();
        assertEquals("只有文字", p.get("content").getAsString());
        // The distance was cleared and device was never called in this test, so none of these keys
        // is sent.
        for (String k : new String[]{"topicId", "lat", "lng", "distanceStart", "distanceEnd", "ageStart", "ageEnd"}) {
            assertFalse(k, p.has(k));
        }
    }

    @Test
    public void locationOffRestoresTheLastSavedPlace() throws Exception {
        device(31.2, 121.4);
        // Opening with a fix and cancelling leaves 31.2,121.4 as the saved place.
        click(start(DymicPublishTextActivity.class).findViewById(R.id.cancel_tv));
        device(null, null);
        DymicPublishTextActivity a = start(DymicPublishTextActivity.class);
        assertEquals("", text(a, R.id.publish_dtl_addr_tv));
        // With no fix, the first tap opens a dialog. The second tap closes it and fills the field
        // from the saved place.
        click(a.findViewById(R.id.publish_open_iv));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(a.findViewById(R.id.publish_open_iv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("31.2,121.4", text(a, R.id.publish_dtl_addr_tv));
        closedScreenGetsNoFix(DymicPublishTextActivity.class);
    }
}
