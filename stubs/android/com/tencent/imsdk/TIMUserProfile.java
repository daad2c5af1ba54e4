// Stand-in for the IM SDK (a wrapper of Android-only native code): talks to the stand-in server's IM part.
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String nickName;
    private final String faceUrl;

    TIMUserProfile(String nickName, String faceUrl) {
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
