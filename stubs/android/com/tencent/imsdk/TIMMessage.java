// Stand-in for the IM SDK (a wrapper of Android-only native code): talks to the stand-in server's IM part.
package com.tencent.imsdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** A message as im/sync reports it: {timestamp, elems:[{type, text}]}. */
public class TIMMessage {
    private final long timestamp;
    private final List<TIMElem> elems = new ArrayList<>();

    /**
     * This constructor is package-private and is fed only by sync data. So this stub offers no way
     * to build an outgoing message, unlike the SDK's public TIMMessage constructor.
     */
    TIMMessage(JsonObject o) {
        String ts = TIMManager.str(o, "timestamp");
        timestamp = ts.isEmpty() ? 0 : Long.parseLong(ts);
        if (o.has("elems") && o.get("elems").isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray("elems")) {
                JsonObject j = e.getAsJsonObject();
                TIMElemType t = TIMManager.of(TIMElemType.class, TIMManager.str(j, "type"), TIMElemType.Invalid);
                elems.add(t == TIMElemType.Text ? new TIMTextElem(TIMManager.str(j, "text"))
                        : t == TIMElemType.Image ? new TIMImageElem()
                        : t == TIMElemType.Video ? new TIMVideoElem()
                        : t == TIMElemType.File ? new TIMFileElem()
                        : t == TIMElemType.GroupSystem ? new TIMGroupSystemElem() : new TIMElem(t));
            }
        }
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }
}
