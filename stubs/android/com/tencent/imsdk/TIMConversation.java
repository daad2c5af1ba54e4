// Stand-in for the IM SDK (a wrapper of Android-only native code): talks to the stand-in server's IM part.
package com.tencent.imsdk;

import com.google.gson.JsonObject;

/** One conversation of im/sync. */
public class TIMConversation {
    private final String peer;
    private final String groupName;
    private final TIMConversationType type;
    private final long unread;
    private final TIMMessage lastMsg;

    TIMConversation(JsonObject o) {
        peer = TIMManager.str(o, "peer");
        groupName = TIMManager.str(o, "groupName");
        type = TIMManager.of(TIMConversationType.class, TIMManager.str(o, "type"), TIMConversationType.Invalid);
        String n = TIMManager.str(o, "unread");
        unread = n.isEmpty() ? 0 : Long.parseLong(n);
        lastMsg = o.has("lastMsg") && o.get("lastMsg").isJsonObject() ? new TIMMessage(o.getAsJsonObject("lastMsg")) : null;
    }

    public String getPeer() {
        return peer;
    }

    public String getGroupName() {
        return groupName;
    }

    public TIMConversationType getType() {
        return type;
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    public TIMMessage getLastMsg() {
        return lastMsg;
    }

    /** Marks everything in the conversation read on the server (its unread count becomes 0). */
    public void setReadMessage(TIMMessage msg, TIMCallBack cb) {
        // The msg argument is ignored, so every message is marked read. The IM SDK marks messages
        // read only up to the given message, and treats null as all of them.
        final JsonObject bd = new JsonObject();
        bd.addProperty("type", type.name());
        bd.addProperty("peer", peer);
        TIMManager.async(new TIMManager.Work<Object>() {
            @Override
            public Object run() throws TIMManager.Fail {
                return TIMManager.post("im/read", bd);
            }
        }, TIMManager.wrap(cb));
    }
}
