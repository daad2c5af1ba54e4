/*
 * Binds each MsgContVo row to the msg_cont_item layout, filling in the title, round avatar, unread
 * badge, latest content and a display time. Rows with msgType 2 can be swiped to reveal the
 * iv_lahei and iv_del buttons. They take their avatar from getImImg, or fall back to a default
 * picture chosen by conversation type. All other rows cannot be swiped and load getImg. Clicks on
 * the row body and on both menu buttons are handed to the adapter's item-child listener, which the
 * hosting fragment sets and which tells the views apart by id.
 */
package com.garvorix.siyang.fragment.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.siyang.R;
import com.garvorix.siyang.model.response.MsgContVo;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

public class NoticeConteAdapter extends BaseQuickAdapter<MsgContVo> {

    public NoticeConteAdapter(List<MsgContVo> list) {
        super(R.layout.msg_cont_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgContVo item) {
        // Each of the three clickable views gets a new listener on every bind, so a recycled view
        // always reports through the listener the fragment installed.
        helper.setOnClickListener(R.id.msg_con_cl,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.iv_lahei,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.iv_del,new OnItemChildClickListener());
        final SwipeMenuLayout sml_item=helper.getView(R.id.sml_item);
        // Closes any menu left open by the row this recycled view showed before, so a freshly
        // bound row never appears swiped.
        sml_item.quickClose();
        helper.setText(R.id.msg_con_til_tv,item.getTil());
        ImageView ivMsgCon= helper.getView(R.id.msg_con_iv);
        if(item.getMsgType()==2){//聊天界面
            sml_item.setSwipeEnable(true);//可以删除联系人
            if (!StringUtils.isBlank(item.getImImg())) {
                Glide.with(mContext).load(item.getImImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivMsgCon);
            }else {
                // With no avatar URL, one-to-one chats show def_photo and group chats show the
                // group drawable. Other conversation types load no image in this branch.
                if(item.getType().equals(TIMConversationType.C2C)){
                    Glide.with(mContext).load(R.mipmap.def_photo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivMsgCon);
                }else if(item.getType().equals(TIMConversationType.Group)){
                    Glide.with(mContext).load(R.drawable.conversation_group).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivMsgCon);
                }
            }
        }else {
            sml_item.setSwipeEnable(false);//不可以删除联系人
            // For the two notice rows built in NoticeFragment, getImg holds a mipmap resource id,
            // which Glide loads like the drawable ids above.
            Glide.with(mContext).load(item.getImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivMsgCon);
        }

        TextView countTv= helper.getView(R.id.msg_con_count_tv);
        // A count of 0 hides the badge and 1 to 99 shows the number. Anything above 99 is capped,
        // so 150 shows as "99+". The content text is set in the same way in all three cases.
        if(item.getCount()==0){
            countTv.setVisibility(View.GONE);
            helper.setText(R.id.msg_con_con_tv,item.getContent());
        }else {
            if(item.getCount()>99){
                helper.setText(R.id.msg_con_count_tv,"99+");
                countTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.msg_con_con_tv,item.getContent());
            }else {
                helper.setText(R.id.msg_con_count_tv,""+item.getCount());
                countTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.msg_con_con_tv,item.getContent());
            }
        }
        // CalendarUtil.friendly_time turns the row's stored time into the text shown in
        // msg_con_time_tv.
        helper.setText(R.id.msg_con_time_tv,CalendarUtil.friendly_time(item.getTime()));
    }
}
