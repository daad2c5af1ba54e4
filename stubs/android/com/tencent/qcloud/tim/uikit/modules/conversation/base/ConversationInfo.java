// Stand-in for the IM UI kit (not served by any registry), on top of the IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** One row of a conversation list. */
public class ConversationInfo {
    private String id;
    private String title;
    private String iconUrl;
    private boolean group;
    private int unRead;
    private long lastMessageTime;
    private MessageInfo lastMessage;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }
}
