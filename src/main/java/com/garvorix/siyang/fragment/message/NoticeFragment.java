/*
 * Shows the notice tab of the message screen as a vertical list with two rows, system notices and
 * payment notices, both built from a single count-find request. On each onResume the list is wired
 * to NoticeConteAdapter and httpList posts the request. A reply with code "1" rebuilds both rows
 * and hands them to the adapter, while any other code toasts the server message. Tapping a row
 * clears its unread count locally and opens the matching notice list screen, chosen by position.
 * Views are bound in onCreateView and unbound in onDestroyView, and the network callbacks test a
 * bound field so that a late reply does nothing.
 */
package com.garvorix.siyang.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.home.msg.SysChageListActivity;
import com.garvorix.siyang.activity.home.msg.SysMsgListActivity;
import com.garvorix.siyang.base.BaseFragment;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.MsgContVo;
import com.garvorix.siyang.model.response.MsgSysOutVo;
import com.garvorix.siyang.model.response.MsgSysVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NoticeFragment extends BaseFragment {

    @Bind(R.id.rv_notice)
    RecyclerView rvNotice;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zanZanwuCl;
    /**
     * Created with no data, the adapter receives its rows through setNewData after a successful
     * reply. The same instance is kept across every onResume.
     */
    private NoticeConteAdapter adapter = new NoticeConteAdapter(null);

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_notice);
        ButterKnife.bind(mView);
    }

    @Override
    protected void initData() {

    }

    /**
     * Runs on every onResume, so the layout manager, adapter and click listener are set again each
     * time the fragment comes back to the foreground.
     */
    private void initAdapter(){
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNotice.setLayoutManager(manager);
        rvNotice.setAdapter(adapter);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.msg_con_cl:
                        //点击条目后未读数清零
                        NoticeFragment.this.adapter.getData().get(position).setCount(0);
                        // Only the local row changes and no request is sent here, so the next
                        // httpList reply sets the count from the server again.
                        NoticeFragment.this.adapter.notifyItemChanged(position);
                        // The target is chosen by position because httpList adds the system row
                        // first and the payment row second. Any other position opens nothing.
                        if(position==0){
                            //系统通知
                            Intent intent=new Intent(getActivity(),SysMsgListActivity.class);
                            startActivity(intent);
                        }else if(position==1){
                            //支付通知
                            Intent intent=new Intent(getActivity(),SysChageListActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initAdapter();
        httpList();
    }

    /**
     * Cleared and refilled on each successful reply before being passed to setNewData.
     */
    private List<MsgContVo> msgConVos=new ArrayList<>();
    //通知列表接口
    private void httpList(){
        // The count-find request is posted with no parameters.
        HashMap<String ,Object> map=new HashMap<>();
        HttpUtils.okPost(getActivity(), Constants.URL_COUNTFIND_LIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.e("NoticeFragment",json);
                // A reply that comes after onDestroyView finds no views to fill.
                if (rvNotice == null) return;
                _ResponseVo responseVo= JsonUtil.getObject(json,_ResponseVo.class);
                _ResponseHeadVo hd=responseVo.getRes_hd();
                // Only res_code "1" counts as success. Any other code leaves the rows as they were
                // and toasts head.getMsg().
                if(hd.getRes_code().equals("1")){
                    msgConVos.clear();
                    MsgSysOutVo cont=JsonUtil.getObjectFromObject(responseVo.getRes_bd(),MsgSysOutVo.class);
                    MsgSysVo msgSysVo=cont.getCountFind();
                    MsgContVo msgContVo=new MsgContVo();
                    // msgType 1 keeps this row unswipeable in NoticeConteAdapter and makes it load
                    // the mipmap set here as its image.
                    msgContVo.setImg(R.mipmap.msg_sys_ntfy);
                    msgContVo.setContent(msgSysVo.getSysNoticeTitle());
                    msgContVo.setTil("系统通知");
                    msgContVo.setMsgType(1);
                    msgContVo.setCount(msgSysVo.getSysNoticeCount());
                    msgContVo.setTime(msgSysVo.getSysNoticeDate());
                    msgConVos.add(msgContVo);

                    MsgContVo msgContVo2=new MsgContVo();
                    msgContVo2.setImg(R.mipmap.msg_charg_ntfy);
                    msgContVo2.setContent(msgSysVo.getRechargeTitle());
                    msgContVo2.setTil("支付通知");
                    // Type 3, like type 1, is not 2, so the adapter treats this row as a non-chat
                    // row with no swipe menu.
                    msgContVo2.setMsgType(3);
                    msgContVo2.setCount(msgSysVo.getRechargeCount());
                    msgContVo2.setTime(msgSysVo.getRechargeDate());
                    msgConVos.add(msgContVo2);

                    // Switches between the list and the zan_zanwu_cl empty view, depending on
                    // whether any rows were built.
                    if(msgConVos.size()==0){
                        rvNotice.setVisibility(View.GONE);
                        zanZanwuCl.setVisibility(View.VISIBLE);
                    }else {
                        rvNotice.setVisibility(View.VISIBLE);
                        zanZanwuCl.setVisibility(View.GONE);
                        adapter.setNewData(msgConVos);
                    }
                }else {
                    ToastUtils.ToastMessage(getActivity(),hd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                if (rvNotice == null) return;
                // Shows only a toast; the rows from the last successful reply stay on screen.
                ToastUtils.ToastMessage(getActivity(), "网络错误");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields through NoticeFragment$$ViewBinder from the view the base class
        // returns, before onResume uses rvNotice.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, pairing with the bind in onCreateView. httpList's callbacks
        // check them, so a late reply is dropped.
        ButterKnife.unbind(this);
    }
}
