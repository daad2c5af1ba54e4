/*
 * Main screen with four bottom tabs: onClick turns the tapped view into its index in TABS and
 * hands it to select. select hides every page created so far, adds the chosen one on its first
 * visit or shows it on later ones, recolours the labels and records current. pages holds one
 * fragment per tab at the same index as TABS. Back presses go to the home feed first.
 */
package com.garvorix.siyang.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.garvorix.siyang.R;
import com.garvorix.siyang.base.BaseActivity;
import com.garvorix.siyang.fragment.HomeFragment;
import com.garvorix.siyang.fragment.ShopFragment2;
import com.garvorix.siyang.fragment.home.MyFragmentNew;
import com.garvorix.siyang.fragment.message.MessageFragment;
import com.garvorix.siyang.utils.ActivityUtil;

/** Launcher: tabs 首页 / 摆摊 / 消息 / 我的, pages made on first visit, switched by hide / show. */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final int[] TABS = {R.id.main_tab_home, R.id.main_tab_shop, R.id.main_tab_msg, R.id.main_tab_my};
    private final Fragment[] pages = new Fragment[TABS.length];
    /**
     * Stays -1 until select(0) runs in initView, so no tab counts as shown before then.
     */
    private int current = -1;

    @Override
    protected void initArgs(Intent intent) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        select(0);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Linear scan for the index of the tapped tab. For tab 0 the && short-circuit never calls
        // goLoginActivity, and a true result from it cancels the switch.
        int i = 0;
        while (TABS[i] != v.getId()) i++;
        // Every tab but 首页 goes through the login gate.
        if (i == current || i > 0 && ActivityUtil.getInstance().goLoginActivity(this)) return;
        select(i);
    }

    private void select(int i) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            if (page != null) transaction.hide(page);
        }
        if (pages[i] == null) {
            pages[i] = i == 0 ? new HomeFragment() : i == 1 ? new ShopFragment2() : i == 2 ? new MessageFragment() : new MyFragmentNew();
            transaction.add(R.id.main_content, pages[i]);
        } else {
            transaction.show(pages[i]);
        }
        // Allows the commit even after state has been saved; the switch made then may be lost when
        // the activity is restored.
        transaction.commitAllowingStateLoss();
        for (int k = 0; k < TABS.length; k++) {
            ((TextView) findViewById(TABS[k])).setTextColor(k == i ? 0xFF459E27 : 0xFF333333);
        }
        current = i;
    }

    @Override
    public void onBackPressed() {
        // A full-screen video in the feed is left first.
        if (pages[0] != null && ((HomeFragment) pages[0]).onScreenPlay()) return;
        super.onBackPressed();
    }
}
