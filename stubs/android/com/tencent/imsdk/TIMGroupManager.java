// Stand-in for the IM SDK (a wrapper of Android-only native code): talks to the stand-in server's IM part.
package com.tencent.imsdk;

import com.google.gson.JsonObject;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private final Map<String, TIMGroupDetailInfo> groups = new ConcurrentHashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** From the cache (filled when a Group conversation is synced); null if unknown. */
    public TIMGroupDetailInfo queryGroupInfo(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** im/joinGroup, then a sync so the group's conversation appears. */
    public void applyJoinGroup(final String groupId, final String reason, TIMCallBack cb) {
        TIMManager.async(new TIMManager.Work<Object>() {
            @Override
            public Object run() throws TIMManager.Fail {
                JsonObject bd = new JsonObject();
                bd.addProperty("groupId", groupId);
                bd.addProperty("reason", reason);
                TIMManager.post("im/joinGroup", bd);
                TIMManager.getInstance().sync();
                return null;
            }
        }, TIMManager.wrap(cb));
    }

    void fetch(String groupId) throws TIMManager.Fail {
        JsonObject bd = new JsonObject();
        bd.addProperty("groupId", groupId);
        groups.put(groupId, new TIMGroupDetailInfo(TIMManager.str(TIMManager.post("im/groupInfo", bd), "faceUrl")));
    }
}
