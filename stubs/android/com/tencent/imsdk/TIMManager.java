// Stand-in for the IM SDK (a wrapper of Android-only native code): talks to the stand-in server's IM part.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Login state, the conversation cache of the last im/sync, and the stand-in's server calls. */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private static final OkHttpClient HTTP = new OkHttpClient();
    /** One daemon thread runs every server call in turn, and the sync every 2 s while logged in. */
    private static final ScheduledExecutorService EXEC = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "im-standin");
            t.setDaemon(true);
            return t;
        }
    });

    static {
        // New messages arrive only through this 2-second poll, not by push as in the real SDK. So
        // when several messages land in one conversation between polls, listeners get just that
        // conversation's latest one.
        EXEC.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                INSTANCE.sync();
            }
        }, 2, 2, TimeUnit.SECONDS);
    }

    private volatile String user = "";
    private volatile String sig = "";
    /** Keyed by type + "/" + peer; replaced, never changed in place. */
    private volatile Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public String getLoginUser() {
        return user;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations.values());
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type.name());
        o.addProperty("peer", peer);
        return new TIMConversation(o);
    }

    /** Drops the conversation from the cache now and from the server in the background. */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        Map<String, TIMConversation> rest = new LinkedHashMap<>(conversations);
        boolean found = rest.remove(type + "/" + peer) != null;
        conversations = rest;
        final JsonObject bd = new JsonObject();
        bd.addProperty("type", type.name());
        bd.addProperty("peer", peer);
        EXEC.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    post("im/deleteConversation", bd);
                } catch (Fail ignored) {
                }
            }
        });
        return found;
    }

    /** im/login, then one sync; cb runs on the main thread. Used by TUIKit.login. */
    public void login(final String userId, final String userSig, TIMCallBack cb) {
        // Login needs no init call first, unlike the real SDK, which must be initialised before
        // login.
        async(new Work<Object>() {
            @Override
            public Object run() throws Fail {
                JsonObject bd = new JsonObject();
                bd.addProperty("userId", userId);
                bd.addProperty("userSig", userSig);
                send("im/login", bd);
                if (!userId.equals(user)) {
                    conversations = new LinkedHashMap<>();
                }
                sig = userSig;
                user = userId;
                sync();
                return null;
            }
        }, wrap(cb));
    }

    /** Replaces the cache from im/sync (unknown profiles and groups fetched first) and reports new last messages. */
    void sync() {
        if (user.isEmpty()) {
            return;
        }
        try {
            Map<String, TIMConversation> map = new LinkedHashMap<>();
            final List<TIMMessage> fresh = new ArrayList<>();
            List<String> unknown = new ArrayList<>();
            for (JsonElement e : post("im/sync", new JsonObject()).getAsJsonArray("conversations")) {
                TIMConversation c = new TIMConversation(e.getAsJsonObject());
                String key = c.getType() + "/" + c.getPeer();
                TIMConversation old = conversations.get(key);
                TIMMessage m = c.getLastMsg();
                if (m != null && (old == null || old.getLastMsg() == null || m.timestamp() > old.getLastMsg().timestamp()
                        || c.getUnreadMessageNum() > old.getUnreadMessageNum())) {
                    fresh.add(m);
                }
                if (c.getType() == TIMConversationType.Group && TIMGroupManager.getInstance().queryGroupInfo(c.getPeer()) == null) {
                    TIMGroupManager.getInstance().fetch(c.getPeer());
                } else if (c.getType() == TIMConversationType.C2C && TIMFriendshipManager.getInstance().queryUserProfile(c.getPeer()) == null) {
                    unknown.add(c.getPeer());
                }
                map.put(key, c);
            }
            if (!unknown.isEmpty()) {
                TIMFriendshipManager.getInstance().fetchProfiles(unknown);
            }
            conversations = map;
            if (!fresh.isEmpty()) {
                for (final TIMMessageListener l : listeners) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            l.onNewMessages(fresh);
                        }
                    });
                }
            }
        } catch (Exception ignored) {
            // the cache stays as it is; the next sync retries
        }
    }

    /** An IM error: code 6014 = not logged in / bad signature, -1 = any other failure. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Work<T> {
        T run() throws Fail;
    }

    /** Runs work on the IM thread and reports to cb on the main thread. */
    static <T> void async(final Work<T> work, final TIMValueCallBack<T> cb) {
        EXEC.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T v = work.run();
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(v);
                        }
                    });
                } catch (Exception e) {
                    final Fail f = e instanceof Fail ? (Fail) e : new Fail(-1, String.valueOf(e));
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            cb.onError(f.code, f.getMessage());
                        }
                    });
                }
            }
        });
    }

    static TIMValueCallBack<Object> wrap(final TIMCallBack cb) {
        return new TIMValueCallBack<Object>() {
            @Override
            public void onError(int code, String msg) {
                if (cb != null) cb.onError(code, msg);
            }

            @Override
            public void onSuccess(Object o) {
                if (cb != null) cb.onSuccess();
            }
        };
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A call as the logged-in user; a 6014 reply ends the login. */
    static JsonObject post(String path, JsonObject bd) throws Fail {
        if (INSTANCE.user.isEmpty()) {
            throw new Fail(6014, "not logged in");
        }
        bd.addProperty("userId", INSTANCE.user);
        bd.addProperty("userSig", INSTANCE.sig);
        try {
            return send(path, bd);
        } catch (Fail f) {
            if (f.code == 6014) {
                INSTANCE.user = "";
            }
            throw f;
        }
    }

    /** POSTs the envelope to base + path: res_bd, or a Fail with the code in res_hd.msg (-1 if not a number). */
    private static JsonObject send(String path, JsonObject bd) throws Fail {
        JsonObject req = new JsonObject();
        JsonObject hd = new JsonObject();
        hd.addProperty("req_id", UUID.randomUUID().toString());
        req.add("req_hd", hd);
        req.add("req_bd", bd);
        try {
            Response r = HTTP.newCall(new Request.Builder().url(System.getProperty("siyang.api", "http://127.0.0.1:8080/") + path)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req.toString())).build()).execute();
            String body = r.body().string();
            if (!r.isSuccessful()) {
                throw new Fail(-1, "HTTP " + r.code());
            }
            JsonObject res = new Gson().fromJson(body, JsonObject.class);
            JsonObject h = res.getAsJsonObject("res_hd");
            if ("1".equals(str(h, "res_code"))) {
                JsonElement b = res.get("res_bd");
                return b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
            }
            String msg = str(h, "msg");
            throw new Fail(msg.matches("-?\\d{1,9}") ? Integer.parseInt(msg) : -1, msg);
        } catch (Exception e) {
            throw e instanceof Fail ? (Fail) e : new Fail(-1, String.valueOf(e.getMessage()));
        }
    }

    /** The constant called name, else dflt. */
    static <E extends Enum<E>> E of(Class<E> c, String name, E dflt) {
        try {
            return Enum.valueOf(c, name);
        } catch (IllegalArgumentException e) {
            return dflt;
        }
    }

    /** The string at key; "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
