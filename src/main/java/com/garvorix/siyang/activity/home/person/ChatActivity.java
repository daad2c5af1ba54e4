/*
 * Conversation screen: initArgs reads the ChatInfo extra, titles the screen with it and marks that
 * conversation read through the Tencent IM TIMManager; onDestroy raises MsgFragment.chatIsDest.
 */
package com.garvorix.siyang.activity.home.person;

import android.content.Intent;
import android.text.TextUtils;

import com.garvorix.siyang.base.TitleActivity;
import com.garvorix.siyang.fragment.message.MsgFragment;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** Conversation screen titled with the conversation's name (extra "chat_info_vo"). */
public class ChatActivity extends TitleActivity {

    @Override
    protected void initArgs(Intent intent) {
        ChatInfo info = (ChatInfo) intent.getSerializableExtra("chat_info_vo");
        // With no ChatInfo extra, the title is left as it is and no conversation is marked read.
        if (info != null) {
            // An empty chat name falls back to the conversation id.
            setTitle(TextUtils.isEmpty(info.getChatName()) ? info.getId() : info.getChatName());
            TIMManager.getInstance().getConversation(info.getType(), info.getId()).setReadMessage(null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MsgFragment ignores row taps while a chat is open.
        MsgFragment.chatIsDest = true;
    }
}
