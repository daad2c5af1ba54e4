/*
 * Hosts five child pages under a tab row. Each page is created on its first selection and
 * afterwards only hidden or shown, so it keeps its state. current holds the shown index, and
 * select keeps the tab colours in step with it.
 */
package com.garvorix.siyang.fragment.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.garvorix.siyang.R;
import com.garvorix.siyang.base.BaseFragment;

/** The 消息 tab: one row of tabs 消息 / 通知 / 评论 / 赞 / 粉丝, pages switched by hide / show. */
public class MessageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The order matters: an index picks both the tab view here and, in select, which page class is
     * created.
     */
    private static final int[] TABS = {R.id.msg_tab_msg, R.id.msg_tab_notice, R.id.msg_tab_comm, R.id.msg_tab_zan, R.id.msg_tab_fan};
    private final Fragment[] pages = new Fragment[TABS.length];
    private int current = -1;

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_message);
        for (int id : TABS) {
            mView.findViewById(id).setOnClickListener(this);
        }
        select(0);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Linear search for the clicked tab's index; only the TABS views get this listener.
        int i = 0;
        while (TABS[i] != v.getId()) i++;
        if (i != current) select(i);
    }

    /** The shown page is hidden and shown with the tab, so MsgFragment's push state follows it. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        (hidden ? transaction.hide(pages[current]) : transaction.show(pages[current])).commitAllowingStateLoss();
    }

    private void select(int i) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // All existing pages are hidden, then the chosen page is added or shown, all in one
        // transaction.
        for (Fragment page : pages) {
            if (page != null) transaction.hide(page);
        }
        if (pages[i] == null) {
            // The index maps to a page: 0 MsgFragment, 1 NoticeFragment, 2 CommonListFragment, 3
            // ZanListFragment, and anything else FanListFragment.
            pages[i] = i == 0 ? new MsgFragment() : i == 1 ? new NoticeFragment() : i == 2 ? new CommonListFragment()
                    : i == 3 ? new ZanListFragment() : new FanListFragment();
            transaction.add(R.id.msg_content, pages[i]);
        } else {
            transaction.show(pages[i]);
        }
        // Allowing state loss lets a switch go through even after the state has been saved.
        transaction.commitAllowingStateLoss();
        // The chosen tab gets the highlight colour and every other tab the default.
        for (int k = 0; k < TABS.length; k++) {
            ((TextView) mView.findViewById(TABS[k])).setTextColor(k == i ? 0xFF459E27 : 0xFF333333);
        }
        current = i;
    }
}
