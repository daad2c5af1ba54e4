// Stand-in for the IM UI kit (not served by any registry), on top of the IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

import java.util.Collections;
import java.util.List;

public class MessageInfoUtil {
    public static List<MessageInfo> TIMMessage2MessageInfo(TIMMessage msg, boolean isGroup) {
        return Collections.singletonList(new MessageInfo(msg, isGroup));
    }
}
