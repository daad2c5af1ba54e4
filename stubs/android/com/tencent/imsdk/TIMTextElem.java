// Stand-in for the IM SDK (a wrapper of Android-only native code): talks to the stand-in server's IM part.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private final String text;

    TIMTextElem(String text) {
        super(TIMElemType.Text);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
