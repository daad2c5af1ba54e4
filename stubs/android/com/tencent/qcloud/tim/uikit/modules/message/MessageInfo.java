// Stand-in for the IM UI kit (not served by any registry), on top of the IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

/** A message with whether it belongs to a group. */
public class MessageInfo {
    private final TIMMessage message;
    private final boolean group;

    MessageInfo(TIMMessage message, boolean group) {
        this.message = message;
        this.group = group;
    }
}
