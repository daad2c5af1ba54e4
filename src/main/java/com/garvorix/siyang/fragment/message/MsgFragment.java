/*
 * Shows the signed-in user's IM conversations as a list and keeps a server-side push flag in step
 * with whether that list is on screen. Every refresh funnels through httpList into initImMsg,
 * whether it comes from initData, the new-message listener, showing the fragment or a relogin.
 * initImMsg reads the SDK's local conversation list, converts each entry through
 * TIMConversation2ConversationInfo into a MsgContVo and replaces the adapter's data. Visibility
 * changes and resume/pause write the wanted push state into pushPermitParm and post it, and a
 * once-per-second runnable reposts while the server's reply, kept in pushPermitRes, still differs.
 * Row taps open a chat, block the peer or delete the conversation.
 */
package com.garvorix.siyang.fragment.message;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.home.person.ChatActivity;
import com.garvorix.siyang.activity.home.person.ChatGroupActivity;
import com.garvorix.siyang.base.BaseFragment;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.MsgContVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.garvorix.siyang.utils.PopupUtils;
import com.garvorix.siyang.utils.TimUtils;
import com.garvorix.siyang.view.popup.DialogPopup;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MsgFragment extends BaseFragment {

    @Bind(R.id.msg_rv)
    RecyclerView msg_rv;
    private DialogPopup popupDel;
    /**
     * Static, so every instance shares it: while false, taps on msg_con_cl rows are ignored, which
     * keeps quick repeated taps from opening a second chat screen. This file only ever sets it to
     * false.
     */
    public static boolean chatIsDest=true;
    private NoticeConteAdapter conAdapter;
    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fanZanwuCl;

    /**
     * Holds the list last read from the SDK in initImMsg and is replaced on every rebuild.
     */
    List<TIMConversation> timConversations;


    /**
     * Created when the fragment is constructed, so posted runnables run on that thread's looper.
     * It carries both the delayed rebuild and the pushPermitSyncRun loop.
     */
    private Handler handler = new Handler();

    /**
     * Push state this screen wants the server to hold: "1" while hidden or paused, "0" while shown
     * or resumed.
     */
    private String pushPermitParm="0";
    /**
     * Last pushState the server returned. It starts equal to pushPermitParm, so the sync loop
     * posts nothing until one of them changes.
     */
    private String pushPermitRes="0";

    List<MsgContVo> msgConVos = new ArrayList<>();

    /** Added in initData and removed in onDestroyView, so each view has exactly one. */
    private TIMMessageListener msgListener;

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    protected void initView(Bundle bundle) {
        // The layout must be set and bound before initAdapter and initRvHigh run, because both
        // dereference msg_rv.
        setContentView(R.layout.fragment_msg2);
        ButterKnife.bind(this, mView);
        initAdapter();
        initRvHigh();
    }

    @Override
    protected void initData() {
        // The listener is kept in msgListener so that onDestroyView can remove this same instance.
        TIMManager.getInstance().addMessageListener(msgListener = new TIMMessageListener() {//消息监听器
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {//收到新消息
                // Only the first message that has elements is examined, because the loop returns
                // right after it, so each batch triggers at most one refresh.
                for(int i=0;i<msgs.size();i++) {
                    TIMMessage msg = msgs.get(i);
                    if(msg.getElementCount() > 0) {
                        //根据消息元素的类型进行不同的处理
                        TIMElemType elemType = msg.getElement(0).getType();

                        // Any of these five element types triggers a full rebuild of the list.
                        // Other types, and messages with no elements, change nothing here.
                        if (elemType == TIMElemType.Text) {
                            httpList();
                        }else if(elemType == TIMElemType.Image){
                            httpList();
                        }else if(elemType==TIMElemType.Sound){
                            httpList();
                        }else if(elemType==TIMElemType.Video){
                            httpList();
                        }else if(elemType==TIMElemType.File){
                            httpList();
                        }
                        return false; //返回true将终止回调链，不再调用下一个新消息监听器
                    }
                }
                return false;
            }
        });
        // Builds the list straight away and again 2 seconds later through handler. Of these posts,
        // only pushPermitSyncRun is removed in onDestroy.
        httpList();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                httpList();
            }
        },2*1000);
        // Starts the push-state sync loop one second in; from then on it reposts itself.
        handler.postDelayed(pushPermitSyncRun,1*1000);
    }

    public void initRvHigh(){
        ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams) msg_rv.getLayoutParams();
        // Height is the screen height minus seven dimension resources (y50 counted twice) and the
        // status bar. For example, a 1920 px screen with dimensions summing to 400 px and a 60 px
        // status bar gives 1460 px. The cast requires msg_rv's parent to be a ConstraintLayout.
        layoutParams.height=getScrnHeight()-getResources().getDimensionPixelSize(R.dimen.y50)
                -getResources().getDimensionPixelSize(R.dimen.y26)
                -getResources().getDimensionPixelSize(R.dimen.y50)
                -getResources().getDimensionPixelSize(R.dimen.y100)
                -getResources().getDimensionPixelSize(R.dimen.y130)-getResources().getDimensionPixelSize(R.dimen.y52)-getResources().getDimensionPixelSize(R.dimen.y20)
                - MeasureUtil.getStatusBarHeight(getContext())
        ;
        msg_rv.setLayoutParams(layoutParams);
    }

    private void initAdapter(){
        // Starts with no data; initImMsg later fills the adapter's own list in place through
        // getData.
        conAdapter =new NoticeConteAdapter(null);
        LinearLayoutManager manage =new LinearLayoutManager(getContext());
        manage.setOrientation(LinearLayoutManager.VERTICAL);
        msg_rv.setLayoutManager(manage);
        conAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_lahei:
                        // The row is read now, so the confirm callback acts on this item and not
                        // on whatever sits at position when the user confirms.
                        final MsgContVo laheiVo=conAdapter.getData().get(position);
                        new DialogPopup(getContext(), "拉黑对方后,对方无法向您发送任何消息", "我再想想", "确认拉黑", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup popup) {
                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup popup) {
                                popup.dismiss();
                                // The id is parsed with Integer.valueOf, so it must be numeric or
                                // a NumberFormatException is thrown.
                                PopupUtils.httpPullback(getContext(),"1", Integer.valueOf(laheiVo.getId()));
                            }
                        }).showReveal();
                        break;
                    case R.id.msg_con_cl:
                        if(!chatIsDest){
                            return;
                        }
                        chatIsDest=false;
                        // The unread count is zeroed in the adapter before the chat opens, so the
                        // badge clears without waiting for a rebuild.
                        conAdapter.getData().get(position).setCount(0L);
                        conAdapter.notifyItemChanged(position);
                        MsgContVo vo=conAdapter.getData().get(position);
                        ChatInfo chatInfo=new ChatInfo();

                        chatInfo.setType(vo.getType());
                        chatInfo.setId(vo.getId());
                        chatInfo.setChatName(vo.getTil());

                        // C2C conversations open ChatActivity. Every other listed type opens
                        // ChatGroupActivity; System conversations never reach the list. Both
                        // activities get the ChatInfo and needClearPush set to true.
                        if(vo.getType().equals(TIMConversationType.C2C)){
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("chat_info_vo", chatInfo);
                            intent.putExtra("needClearPush",true);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                            intent.putExtra("chat_info_vo", chatInfo);
                            intent.putExtra("needClearPush",true);
                            startActivity(intent);
                        }
                        break;
                    case R.id.iv_del:
                        MsgContVo vo2=conAdapter.getData().get(position);
                        // The conversation and its local messages are deleted in the SDK first,
                        // and then the row is dropped from the adapter.
                        TIMManager.getInstance().deleteConversationAndLocalMsgs(vo2.getType(),vo2.getId());
                        conAdapter.getData().remove(position);
                        conAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        msg_rv.setAdapter(conAdapter);
    }



    @Override
    public void onHiddenChanged(boolean hidden) {//fragment隐藏和显示
        super.onHiddenChanged(hidden);
        // Hiding posts "1" and showing posts "0" straight away; if either post fails,
        // pushPermitSyncRun retries it. Showing also rebuilds the list and checks the notification
        // permission.
        if (hidden) {
            pushPermitParm="1";//不显示就设置出不推送
            httpPushPrivate();
        } else {
            pushPermitParm="0";
            httpPushPrivate();
            httpList();
        }

        if(!hidden){
            checkNotice();
        }
    }

    /**
     * 检查是否打开通知权限
     */
    private void checkNotice() {
        // A dialog appears only when notifications are off. Its confirm button opens the settings
        // screen chosen by gotoNotificationSetting.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getActivity());
        //是否打开了通知权限
        boolean isOpened = notificationManager.areNotificationsEnabled();
        Log.e("权限-- ", isOpened + "");
        if (!isOpened) {
            popupDel=new DialogPopup(getActivity(), "接收通知需要打开系统通知栏", "暂不设置", "继续设置", new DialogPopup.CancelClick() {
                @Override
                public void onCancelClick(DialogPopup popup) {
                    popup.dismiss();
                }
            }, new DialogPopup.ComitClick() {
                @Override
                public void onComitClick(DialogPopup popup) {
                    popup.dismiss();
                    gotoNotificationSetting(getActivity());
                }
            });
            // popupDel keeps only the most recent dialog; each call made while notifications are
            // off builds a new one.
            popupDel.showReveal();
        }
    }

    /**
     * 适配各个版本-打开通知管理页面
     *
     * @param activity
     */
    public static void gotoNotificationSetting(Activity activity) {
        // Picks a settings screen by API level. Level 21 and above gets the app notification
        // screen, with both the Settings extras and the app_package/app_uid extras. Exactly level
        // 19 gets the app details page, and any other level gets general settings. Request codes
        // 11, 22, 33 and 44 tell which path ran; 44 means starting the chosen screen threw, for
        // example ActivityNotFoundException, and general settings opened instead.
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            //android 8.0引导
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                //5.0
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                activity.startActivityForResult(intent, 11);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 22);
            } else {
                //其他低版本或者异形机，就跳到系统的设置界面
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 33);
            }
        } catch (Exception e) {
            //抛出异常就直接打开设置页面
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 44);
            Log.e("tag", e.getMessage());
        }
    }



    private void httpList(){
        // Every refresh path goes through here. initImMsg reads from the IM SDK, and no HttpUtils
        // request is made.
        initImMsg();
    }

    /**
     * 推送权限的同步检测
     */
    private Runnable pushPermitSyncRun=new Runnable() {
        @Override
        public void run() {
            // Posts again only while the wanted state differs from the last server reply. For
            // example, after onPause sets "1", a reply of "1" stops the posts, while a failed post
            // leaves "0" in pushPermitRes and the post repeats a second later.
            if(!pushPermitParm.equals(pushPermitRes)){
                httpPushPrivate();
            }
            // Reposts every second, whatever the comparison gave, until onDestroy removes it.
            handler.postDelayed(pushPermitSyncRun,1*1000);
        }
    };

    /**
     * 会话权限
     */
    private void httpPushPrivate() {
        Map<String, Object> map=new HashMap<>();
        // isPush carries the current wanted state; the reply's pushState is what the sync loop
        // compares against.
        map.put("isPush",pushPermitParm);

        HttpUtils.okPost(getContext(), Constants.URL_countFind_isPushPrivateLetter, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("ChatGroupActivity",res);
                _ResponseVo _responseVo= JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo head=_responseVo.getRes_hd();
                // Only res_code "1" updates pushPermitRes. A JSON parse failure, any other code
                // (which toasts the server message) or onError leaves it unchanged, so the loop
                // retries.
                if(head.getRes_code().equals("1")){
                    try {
                        JSONObject jsonObject = new JSONObject(JsonUtil.getJsonString(_responseVo.getRes_bd()));
                        pushPermitRes=jsonObject.getString("pushState");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtils.ToastMessage(getContext(),head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    public void initImMsg() {
        // With no logged-in user, a relogin starts and its success calls initImMsg again. This
        // call does not wait and goes on to build from whatever list the SDK has now.
        if(StringUtils.isBlank(TIMManager.getInstance().getLoginUser()) ){
            TimUtils.timReLogin(getContext(), new TimUtils.LoginCallBack() {
                @Override
                public void onSuccess() {
                    initImMsg();
                }

                @Override
                public void onError() {
                }
            });
        }

        List<MsgContVo> list=new ArrayList<>();

        timConversations=TIMManager.getInstance().getConversationList();
        List<ConversationInfo> conversationInfos = new ArrayList<>();
        for(int i=0;i<timConversations.size();i++) {
            TIMConversation conver=timConversations.get(i);
            // The conversation whose peer is "107" is left out of the list.
            if(conver.getPeer().equals("107")){
                continue;
            }
            ConversationInfo info = TIMConversation2ConversationInfo(conver);
            // Null means a null conversation, no last message or a System conversation; those
            // entries are skipped.
            if(info!=null) {
                MsgContVo vo=new MsgContVo();

                vo.setImImg(info.getIconUrl());

                // The preview comes from the first element of the last message. An element type
                // outside these five leaves the content unset.
                TIMElem elem=conver.getLastMsg().getElement(0);
                TIMElemType elemType = elem.getType();
                if (elemType == TIMElemType.Text) {
                    TIMTextElem imText=(TIMTextElem) elem;
                    vo.setContent(imText.getText());
                }else if(elemType==TIMElemType.Sound){
                    vo.setContent("[语音]");
                }else if(elemType==TIMElemType.Image){
                    vo.setContent("[图片]");
                }else if(elemType==TIMElemType.Video){
                    vo.setContent("[视频]");
                }else if(elemType==TIMElemType.File){
                    vo.setContent("[文件]");
                }

                // C2C rows take the title from info, which holds no profile title yet when the
                // profile was not cached and is still being fetched. Group rows use the SDK's
                // group name.
                if(conver.getType().equals(TIMConversationType.C2C)){
                    //如果是单聊
                    vo.setTil(info.getTitle());
                    vo.setId(conver.getPeer());
                }else {
                    vo.setTil(conver.getGroupName());
                    vo.setId(conver.getPeer());
                }
                vo.setType(conver.getType());
                vo.setMsgType(2);
                vo.setCount(conver.getUnreadMessageNum());
                // timestamp() is in seconds and is multiplied by 1000 for Date. For example,
                // 1,700,000,000 becomes 1,700,000,000,000 ms before formatting.
                vo.setTime(CalendarUtil.getTimeString(new Date(conver.getLastMsg().timestamp()*1000), CalendarUtil.STR_FOMATER_DATA_TIME));
                list.add(vo);
            }
        }

        // After onDestroyView (a late relogin or the delayed rebuild) there are no views to fill.
        if (msg_rv == null) return;
        // The list is cleared in place every time. With no rows, the RecyclerView is hidden and
        // the empty-state layout is shown instead.
        conAdapter.getData().clear();

        if(list.size()==0 ){
            fanZanwuCl.setVisibility(View.VISIBLE);
            msg_rv.setVisibility(View.GONE);
        }else {
            fanZanwuCl.setVisibility(View.GONE);
            msg_rv.setVisibility(View.VISIBLE);

            conAdapter.getData().addAll(list);
            conAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 将腾讯IM会话转换为会话信息
     * @param conversation
     * @return
     */
    private ConversationInfo TIMConversation2ConversationInfo(TIMConversation conversation) {
        // Returns null for a null conversation, one without a last message, or a System
        // conversation. Otherwise it fills a ConversationInfo with time, summary, title, icon, id
        // and unread count. Title and icon come from the SDK's local caches when present. When
        // they are missing, asynchronous fetches set them on the same info object after this
        // method has returned.
        if (conversation == null) {
            return null;
        }
        TUIKitLog.i("MsgFragment", "loadConversation conversation peer " + conversation.getPeer() + ", groupName " + conversation.getGroupName());

        TIMMessage message = conversation.getLastMsg();

        if (message == null) {
            return null;
        }
        String title;
        final String iconUrl;

        final ConversationInfo info = new ConversationInfo();
        //系统会话不生成会话信息
        if (conversation.getType() == TIMConversationType.System) {
            return null;
        }
        boolean isGroup = (conversation.getType() == TIMConversationType.Group);
        // Stored in milliseconds, converted from the message timestamp in seconds.
        info.setLastMessageTime(message.timestamp() * 1000);
        //获取消息摘要
        List<MessageInfo> infos = MessageInfoUtil.TIMMessage2MessageInfo(message, isGroup);//这里就是消息摘要
        if (infos != null && infos.size() > 0) {
            // The summary is the last MessageInfo converted from the message. With a null or empty
            // result, no last message is set.
            info.setLastMessage(infos.get(infos.size() - 1));
        }

        if (isGroup) {
            title = conversation.getGroupName();
            //设置群昵称
            info.setTitle(title);

            //从消息缓存中获取群头像url
            TIMGroupDetailInfo group = TIMGroupManager.getInstance().queryGroupInfo(conversation.getPeer());
            // The group icon is set only when the cached group info has a non-empty face URL. The
            // title is always the group name.
            if (group != null && !TextUtils.isEmpty(group.getFaceUrl())) {
                iconUrl = group.getFaceUrl();
                //设置群头像地址
                info.setIconUrl(iconUrl);
            }
        } else {
            //如果会话名称为空，则为聊天对象的id
            String peer = conversation.getPeer();
            ArrayList<String> users = new ArrayList<>();
            users.add(conversation.getPeer());
            //从消息缓存中获取聊天用户信息
            TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(conversation.getPeer());
            if (timUserProfile == null) {
                TIMFriendshipManager.getInstance().getUsersProfile(users, false, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String s) {
                        TUIKitLog.e("MsgFragment", "getUsersProfile failed! code: " + code + " desc: " + s);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        if (timUserProfiles == null || timUserProfiles.size() != 1) {
                            TUIKitLog.i("MsgFragment", "No TIMUserProfile");
                            return;
                        }
                        TIMUserProfile profile = timUserProfiles.get(0);
                        String iconUrl = null;
                        if (profile != null && !TextUtils.isEmpty(profile.getFaceUrl())) {
                            iconUrl = profile.getFaceUrl();
                        }
                        String peer = conversation.getPeer();

                        String title;
                        if (profile != null) {
                            // Uses the nickname when it is non-empty and the peer id otherwise;
                            // the icon stays null without a face URL.
                            title = TextUtils.isEmpty(profile.getNickName()) ? peer : profile.getNickName();
                        } else {
                            title = peer;
                        }
                        info.setTitle(title);
                        info.setIconUrl(iconUrl);
                    }
                });
            } else {
                title = TextUtils.isEmpty(timUserProfile.getNickName()) ? peer : timUserProfile.getNickName();
                iconUrl = TextUtils.isEmpty(timUserProfile.getFaceUrl()) ? null : timUserProfile.getFaceUrl();
                info.setTitle(title);
                info.setIconUrl(iconUrl);
            }

            // A cached friend with a non-empty remark overrides the title taken from the profile.
            // Without a cached friend, the whole friend list is fetched and scanned for this peer.
            TIMFriend friend = TIMFriendshipManager.getInstance().queryFriend(conversation.getPeer());
            if (friend == null) {
                TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
                    @Override
                    public void onError(int code, String msg) {
                        TUIKitLog.e("MsgFragment", "getFriendList failed! code: " + code + " desc: " + msg);
                    }

                    @Override
                    public void onSuccess(List<TIMFriend> friends) {
                        if (friends == null || friends.size() == 0) {
                            TUIKitLog.i("MsgFragment", "No Friends");
                            return;
                        }
                        for (TIMFriend f : friends) {
                            if (TextUtils.equals(conversation.getPeer(), f.getIdentifier())) {
                                if (!TextUtils.isEmpty(f.getRemark())) {

                                    //设置聊天对象的备注
                                    info.setTitle(f.getRemark());
                                }
                                info.setTitle("");
                                return;
                            }
                        }
                        TUIKitLog.i("MsgFragment", conversation.getPeer() + " is not my friend");
                    }
                });
            } else if (!TextUtils.isEmpty(friend.getRemark())) {

                //设置聊天对象的备注
                info.setTitle(friend.getRemark());
            }
        }

        //设置聊天会话id
        info.setId(conversation.getPeer());
        // The unread count is set only when it is above zero, so zero leaves the info's default
        // value.
        info.setGroup(conversation.getType() == TIMConversationType.Group);
        //设置未读消息计数
        if (conversation.getUnreadMessageNum() > 0) {
            info.setUnRead((int) conversation.getUnreadMessageNum());
        }

        TUIKitLog.i("MsgFragment", "onRefreshConversation ext.getUnreadMessageNum() " + conversation.getUnreadMessageNum());
        return info;
    }




    @Override
    public void onResume() {
        super.onResume();
        // Resuming asks the server for "0" and pausing asks for "1". Both go through the same post
        // and sync loop as onHiddenChanged.
        pushPermitParm="0";
        httpPushPrivate();
    }

    @Override
    public void onPause() {
        super.onPause();
        pushPermitParm="1";
        httpPushPrivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the sync loop is removed here; the message listener is removed in onDestroyView.
        handler.removeCallbacks(pushPermitSyncRun);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the ViewBinder. After this, msg_rv and fanZanwuCl must not
        // be used; new messages no longer reach this fragment.
        TIMManager.getInstance().removeMessageListener(msgListener);
        ButterKnife.unbind(this);
    }
}
