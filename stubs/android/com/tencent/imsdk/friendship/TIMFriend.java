// Stand-in for the IM SDK (a wrapper of Android-only native code): talks to the stand-in server's IM part.
package com.tencent.imsdk.friendship;

public class TIMFriend {
    private final String identifier;
    private final String remark;

    /** Made by TIMFriendshipManager from im/friends. */
    public TIMFriend(String identifier, String remark) {
        this.identifier = identifier;
        this.remark = remark;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getRemark() {
        return remark;
    }
}
