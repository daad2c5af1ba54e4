/*
 * Drives the list screen, which has a tab strip above a service list, against the server's
 * services table. The first test switches tabs, opens the call popup and the photo viewer, and
 * leaves by the back button. The second grows the table to check paging, then checks an empty tab
 * and a page that fails. The helpers read a row's views by adapter position, so the list must be
 * laid out first.
 */
package com.garvorix.siyang.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.R;
import com.garvorix.siyang.model.response.DymicVo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConvenPerActivityTest extends AppTest {

    /**
     * Looks up a child view of the row bound at the given position.
     * findViewHolderForAdapterPosition gives null for a row that was never laid out, which ends in
     * a NullPointerException here.
     */
    private static View row(RecyclerView rv, int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String name(RecyclerView rv, int position) {
        return ((TextView) row(rv, position, R.id.conven_name_tv)).getText().toString();
    }

    @Test
    public void tabsSwitchTheListCallDialsAndPhotoOpens() throws Exception {
        ConvenPerActivity a = start(ConvenPerActivity.class);
        RecyclerView tabs = a.findViewById(R.id.conven_til_rv), rv = a.findViewById(R.id.conven_dymic_rv);
        waitFor(() -> rv.getChildCount() == 3);
        assertEquals("洁净家政", name(rv, 0));
        assertTrue(tabs.getChildAt(0).isSelected());

        click(tabs.getChildAt(1));
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && tabs.getChildAt(1).isSelected());
        // Lets pending work run so that the row at position 1 has a view holder before its name is
        // read.
        idle();
        assertFalse(tabs.getChildAt(0).isSelected());
        assertEquals("邻里小件搬运", name(rv, 1));

        click(row(rv, 1, R.id.town_foll_ib));
        // The first entry of the popup's item list is the number. Tapping it starts a dial intent
        // that carries the number as a tel: URI.
        TextView number = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.popup_items_ll)).getChildAt(0);
        assertEquals("0571-86000005", number.getText());
        click(number);
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-86000005", dial.getDataString());

        click(row(rv, 0, R.id.town_photo_iv));
        Intent photo = nextStarted(a);
        assertStarted(GoodsImgDtlActivity.class, photo);
        assertEquals(server.base() + "img/sv4.png", ((DymicVo) photo.getSerializableExtra("dymicVo")).getImgList().get(0));

        click(a.findViewById(R.id.back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void loadMoreStopsAtTheCountAndAnEmptyTypeShowsTheEmptyView() throws Exception {
        JsonArray all = server.table("services");
        // Appends nine deep copies of the first row, so each is a separate JsonObject. Once the
        // type "4" rows are removed, 12 rows remain.
        for (int i = 0; i < 9; i++) all.add(all.get(0).deepCopy());
        // Walks backwards so that removing index i never shifts a row that has not been checked
        // yet.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (((JsonObject) all.get(i)).get("serviceType").getAsString().equals("4")) all.remove(i);
        }
        ConvenPerActivity a = start(ConvenPerActivity.class);
        RecyclerView tabs = a.findViewById(R.id.conven_til_rv), rv = a.findViewById(R.id.conven_dymic_rv);
        // 10 of the 12 and the load-more footer
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // scrolled to the end until the footer is gone
        waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rv.getAdapter().getItemCount() == 12;
        });
        rv.scrollToPosition(11);
        idle();
        assertEquals(12, rv.getAdapter().getItemCount());

        // The test expects the fourth tab to be empty after the removal: its empty view shows and
        // the adapter holds no rows.
        click(tabs.getChildAt(3));
        waitFor(() -> a.findViewById(R.id.dymic_zanwu_cl).getVisibility() == View.VISIBLE);
        assertEquals(0, rv.getAdapter().getItemCount());

        // a page that fails on the network takes the footer away instead of loading forever
        click(tabs.getChildAt(0));
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // Stopping the server makes the next page request fail. The count falls from 11 (ten rows
        // plus the footer) to 10.
        server.stop();
        waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rv.getAdapter().getItemCount() == 10;
        });
    }
}
