// Stand-in for the IM SDK (a wrapper of Android-only native code): talks to the stand-in server's IM part.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Called on the main thread with the new last messages a sync brought. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
