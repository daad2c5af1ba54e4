// Stand-in for the IM SDK (a wrapper of Android-only native code): talks to the stand-in server's IM part.
package com.tencent.imsdk;

public class TIMVideoElem extends TIMElem {
    TIMVideoElem() {
        super(TIMElemType.Video);
    }
}
