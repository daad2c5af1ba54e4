// Stand-in for the IM SDK (a wrapper of Android-only native code): talks to the stand-in server's IM part.
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo {
    private final String faceUrl;

    /** Made by TIMGroupManager from im/groupInfo. */
    public TIMGroupDetailInfo(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
