// Stand-in for the IM SDK (a wrapper of Android-only native code): talks to the stand-in server's IM part.
package com.tencent.imsdk;

/** One element of a message; Sound (and unknown types) are plain TIMElems. */
public class TIMElem {
    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
