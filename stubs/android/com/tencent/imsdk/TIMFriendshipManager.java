// Stand-in for the IM SDK (a wrapper of Android-only native code): talks to the stand-in server's IM part.
package com.tencent.imsdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.friendship.TIMFriend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new ConcurrentHashMap<>();
    private final Map<String, TIMFriend> friends = new ConcurrentHashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** From the cache; null if not fetched yet. */
    public TIMUserProfile queryUserProfile(String id) {
        return id == null ? null : profiles.get(id);
    }

    /** From the cache of the last getFriendList; null if not a friend. */
    public TIMFriend queryFriend(String id) {
        return id == null ? null : friends.get(id);
    }

    /** im/profiles; always asks the server, so forceUpdate changes nothing. */
    public void getUsersProfile(final List<String> users, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> cb) {
        TIMManager.async(new TIMManager.Work<List<TIMUserProfile>>() {
            @Override
            public List<TIMUserProfile> run() throws TIMManager.Fail {
                return fetchProfiles(users);
            }
        }, cb);
    }

    public void getFriendList(TIMValueCallBack<List<TIMFriend>> cb) {
        TIMManager.async(new TIMManager.Work<List<TIMFriend>>() {
            @Override
            public List<TIMFriend> run() throws TIMManager.Fail {
                JsonArray a = TIMManager.post("im/friends", new JsonObject()).getAsJsonArray("friends");
                List<TIMFriend> list = new ArrayList<>();
                friends.clear();
                for (JsonElement e : a) {
                    JsonObject o = e.getAsJsonObject();
                    TIMFriend f = new TIMFriend(TIMManager.str(o, "identifier"), TIMManager.str(o, "remark"));
                    friends.put(f.getIdentifier(), f);
                    list.add(f);
                }
                return list;
            }
        }, cb);
    }

    List<TIMUserProfile> fetchProfiles(List<String> users) throws TIMManager.Fail {
        JsonArray ids = new JsonArray();
        for (String u : users) {
            ids.add(u);
        }
        JsonObject bd = new JsonObject();
        bd.add("users", ids);
        List<TIMUserProfile> list = new ArrayList<>();
        for (JsonElement e : TIMManager.post("im/profiles", bd).getAsJsonArray("profiles")) {
            JsonObject o = e.getAsJsonObject();
            TIMUserProfile p = new TIMUserProfile(TIMManager.str(o, "nickName"), TIMManager.str(o, "faceUrl"));
            profiles.put(TIMManager.str(o, "identifier"), p);
            list.add(p);
        }
        return list;
    }
}
